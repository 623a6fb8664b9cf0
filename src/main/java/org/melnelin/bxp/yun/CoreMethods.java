/*
 * Static helpers answer rhyme questions against either book, picked by the yunType string "词林正韵"
 * or "中华新韵". Per-character questions go through getWordInfo and the static word tables. Per-group
 * questions go through the singleton's YunBu map and keep only the YunDetails whose type matches,
 * or differs from, a tone. getWordInfo throws on an unknown yunType. The list and string methods
 * return an empty result instead, and also when getInstance throws FileNotFoundException, which is
 * printed.
 */
package org.melnelin.bxp.yun;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 内部方法类。
 * */
public class CoreMethods {

    /**
     * 取得单词信息。
     * @param word 目标比对单字（或带 “1” 后缀的争议字）。
     * @param yunType 韵辑类型（“词林正韵”或“中华新韵”）。
     * @return WordInfo （针对目标词典韵辑的）单字信息。
     */
    public static WordInfo getWordInfo (String word,String yunType) {
        // Accepts a one-character string or any string ending in "1". For example, "行" and "行1"
        // pass, while "" and "行行" throw.
        if(word.length() != 1 && !word.endsWith("1")) throw new NotWordException("解析目标非有效字");
        WordInfo wi = null;
        // Keys ending in "1" hold the second reading recorded for a character.
        if(yunType.equals("词林正韵")) wi = CiLinZhengYun.getWordsMap().get(word);
        else if(yunType.equals("中华新韵")) wi = ZhongHuaXinYun.getWordsMap().get(word);
        // A null here means either the character is not in the table or yunType matched neither
        // book.
        if(wi == null) throw new WordParserErrorException("字解析失败：" + word);
        return wi;
    }
    
    /**
     * 取得单词在特定韵辑下的 韵部。
     * @param word 目标比对单字。
     * @param yunType 韵辑类型（“词林正韵”或“中华新韵”）。
     * @return String 某单字在特定韵辑下的韵部信息。
     */
    public static String getYunBu (String word,String yunType) {
        // Like the two getters below, this propagates the exceptions of getWordInfo.
        return CoreMethods.getWordInfo(word, yunType).getYunBu();
    }
    
    /**
     * 取得单词在特定韵辑下的 平仄类型。
     * @param word 目标比对单字。
     * @param yunType 韵辑类型（“词林正韵”或“中华新韵”）。
     * @return String 某单字在特定韵辑下的平仄类型。
     */
    public static String getPingZe (String word,String yunType) {
        return CoreMethods.getWordInfo(word, yunType).getPingZe();
    }
    
    /**
     * 取得单词在特定韵辑下的 音韵名称。
     * @param word 目标比对单字。
     * @param yunType 韵辑类型（“词林正韵”或“中华新韵”）。
     * @return String 某单字在特定韵辑下的音韵名称。
     */
    public static String getYunDetails (String word,String yunType) {
        return CoreMethods.getWordInfo(word, yunType).getYunDetails();
    }
    
    /**
     * 依据参照字，找到同韵部中平仄类型相同的所有单字。
     * */
    public static String getCommonableWordsFromWord (String str,String yunType) {
        StringBuilder sb = new StringBuilder();
        // Group and tone come from the reading stored under str itself, so "行" uses the first
        // reading and "行1" the second.
        String yunBu = CoreMethods.getYunBu(str, yunType);
        String pingZe = CoreMethods.getPingZe(str, yunType);
        try {
            if(yunType.equals("词林正韵")) {
                // YunBu is itself a map from detail name to YunDetails.
                HashMap<String,YunDetails> map = CiLinZhengYun.getInstance().get(yunBu);
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    // Whole content strings are appended in HashMap iteration order, not document
                    // order. A character listed in several matching entries appears several times.
                    if(yd.getType().equals(pingZe)) sb.append(yd.getContent());
                }
            } else if (yunType.equals("中华新韵")) {
                HashMap<String,YunDetails> map = ZhongHuaXinYun.getInstance().get(yunBu);
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(yd.getType().equals(pingZe)) sb.append(yd.getContent());
                }
            }
        } catch (FileNotFoundException e) {e.printStackTrace();}
        // An unsupported yunType skips both branches and returns "".
        return sb.toString();
    }
    
    /**
     * 依据参照字，找到同韵部中平仄类型不同的所有单字。
     * */
    public static String getOppositeWordsFromWord (String str,String yunType) {
        StringBuilder sb = new StringBuilder();
        String yunBu = CoreMethods.getYunBu(str, yunType);
        String pingZe = CoreMethods.getPingZe(str, yunType);
        try {
            if(yunType.equals("词林正韵")) {
                HashMap<String,YunDetails> map = CiLinZhengYun.getInstance().get(yunBu);
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    // Keeps every entry whose tone type differs. For example, with a reference of
                    // type "平声韵" all other types in that group are kept.
                    if(!yd.getType().equals(pingZe)) sb.append(yd.getContent());
                }
            } else if (yunType.equals("中华新韵")) {
                HashMap<String,YunDetails> map = ZhongHuaXinYun.getInstance().get(yunBu);
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(!yd.getType().equals(pingZe)) sb.append(yd.getContent());
                }
            }
        } catch (FileNotFoundException e) {e.printStackTrace();}
        return sb.toString();
    }
    
    /**
     * 判别该字在韵辑中是否另有读音（即存在带 “1” 后缀的条目）。
     * */
    public static boolean isControversialWord( String str,String yunType) {
        if(yunType.equals("词林正韵")) {
            // Only the "1" key is checked; the plain key is not required.
            return CiLinZhengYun.getWordsMap().containsKey(str + "1");
        }
        else if(yunType.equals("中华新韵")) {
            return ZhongHuaXinYun.getWordsMap().containsKey(str + "1");
        }
        else return false;
    }
    
    /**
     * 判别输入参数是否为平仄不同的争议字。
     * */
    public static boolean isPingZeControversialWord(String str,String yunType) {
        // A word with no second reading is rejected before any lookup, so getWordInfo cannot throw
        // for a missing "1" key here.
        if(!isControversialWord(str,yunType)) return false;
        WordInfo wi1 = getWordInfo(str,yunType);
        WordInfo wi2 = getWordInfo(str + "1",yunType);
        // Only the tone is compared. Two readings in different groups but the same tone return
        // false.
        if(!wi1.getPingZe().equals( wi2.getPingZe() )) return true;
        return false;
    }
    
    /**
     * 依据韵部和平仄，找到该韵部中平仄类型相同的所有单字。
     * */
    public static String getCommonableWordsFromYunBu (String yunBu,String pingZe,String yunType) {
        // Group and tone are given directly, so no NotWordException or WordParserErrorException is
        // raised here.
        StringBuilder sb = new StringBuilder();
        try {
            if(yunType.equals("词林正韵")) {
                HashMap<String,YunDetails> map = CiLinZhengYun.getInstance().get(yunBu);
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(yd.getType().equals(pingZe)) sb.append(yd.getContent());
                }
            } else if (yunType.equals("中华新韵")) {
                HashMap<String,YunDetails> map = ZhongHuaXinYun.getInstance().get(yunBu);
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(yd.getType().equals(pingZe)) sb.append(yd.getContent());
                }
            }
        } catch (FileNotFoundException e) {e.printStackTrace();}
        return sb.toString();
    }
    
    /**
     * 依据韵部和平仄，找到该韵部中平仄类型不同的所有单字。
     * */
    public static String getOppositeWordsFromYunBu (String yunBu,String pingZe,String yunType) {
        // The same filter with the test negated, keeping entries of the other tone types.
        StringBuilder sb = new StringBuilder();
        try {
            if(yunType.equals("词林正韵")) {
                HashMap<String,YunDetails> map = CiLinZhengYun.getInstance().get(yunBu);
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(!yd.getType().equals(pingZe)) sb.append(yd.getContent());
                }
            } else if (yunType.equals("中华新韵")) {
                HashMap<String,YunDetails> map = ZhongHuaXinYun.getInstance().get(yunBu);
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(!yd.getType().equals(pingZe)) sb.append(yd.getContent());
                }
            }
        } catch (FileNotFoundException e) {e.printStackTrace();}
        return sb.toString();
    }
    
    /**
     * 依据模型，找到同韵部中平仄类型相同的所有 YunDetails 信息。
     * */
    public static ArrayList<YunDetails> getCommonableYunDetailsFromYunModel( YunModel ym , String yunType) {
        // Collects the YunDetails objects themselves instead of concatenating their contents.
        ArrayList<YunDetails> list = new ArrayList<YunDetails>();
        try {
            if(yunType.equals("词林正韵")) {
                HashMap<String,YunDetails> map = CiLinZhengYun.getInstance().get(ym.getYunBu());
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(yd.getType().equals(ym.getPingZe())) {
                        list.add(yd);
                    }
                }
                // Returns early. The final return is reached only for an unsupported yunType or
                // after a printed FileNotFoundException.
                return list;
            } else if (yunType.equals("中华新韵")) {
                HashMap<String,YunDetails> map = ZhongHuaXinYun.getInstance().get(ym.getYunBu());
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(yd.getType().equals(ym.getPingZe())) {
                        list.add(yd);
                    }
                }
                return list;
            }
        } catch (FileNotFoundException e) {e.printStackTrace();}
        return list;
    } 
    
    /**
     * 依据模型，找到同韵部中平仄类型不同的所有 YunDetails 信息。
     * */
    public static ArrayList<YunDetails> getOppositeYunDetailsFromYunModel( YunModel ym , String yunType) {
        // Same as the method above, but with the tone test negated.
        ArrayList<YunDetails> list = new ArrayList<YunDetails>();
        try {
            if(yunType.equals("词林正韵")) {
                HashMap<String,YunDetails> map = CiLinZhengYun.getInstance().get(ym.getYunBu());
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(!yd.getType().equals(ym.getPingZe())) {
                        list.add(yd);
                    }
                }
                return list;
            } else if (yunType.equals("中华新韵")) {
                HashMap<String,YunDetails> map = ZhongHuaXinYun.getInstance().get(ym.getYunBu());
                Collection<YunDetails> c = map.values();
                for(YunDetails yd : c) {
                    if(!yd.getType().equals(ym.getPingZe())) {
                        list.add(yd);
                    }
                }
                return list;
            }
        } catch (FileNotFoundException e) {e.printStackTrace();}
        return list;
    } 
    
    /**
     * 依据模型，找到同韵部中平仄类型相同的所有单字。
     * */
    public static String getCommonableWordsFromYunModel (YunModel ym,String yunType) {
        // Unpacks the model and delegates to the group-based lookup.
        return CoreMethods.getCommonableWordsFromYunBu(ym.getYunBu(), ym.getPingZe(), yunType);
    }
    
    /**
     * 依据模型，找到同韵部中平仄类型不同的所有单字。
     * */
    public static String getOppositeWordsFromYunModel (YunModel ym,String yunType) {
        // Unpacks the model and delegates to the group-based lookup.
        return CoreMethods.getOppositeWordsFromYunBu(ym.getYunBu(), ym.getPingZe(), yunType);
    }
    
    /**
     * 从单字信息获得音韵模型。
     * */
    public static YunModel getYunModelFromWordInfo(WordInfo wi) {
        // The yunDetails name is dropped, so two readings in the same group and tone give models
        // that isSameModel treats as equal.
        YunModel ym = new YunModel();
        ym.setYunBu(wi.getYunBu());
        ym.setPingZe(wi.getPingZe());
        return ym;
    }
}
