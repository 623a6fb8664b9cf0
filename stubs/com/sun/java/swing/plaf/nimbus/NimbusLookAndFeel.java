/*
 * Stand-in for the JDK 6 class com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel, which current JDKs
 * no longer ship. It is the JDK's own javax.swing.plaf.nimbus.NimbusLookAndFeel under the old name.
 */
package com.sun.java.swing.plaf.nimbus;

public class NimbusLookAndFeel extends javax.swing.plaf.nimbus.NimbusLookAndFeel {
}
