/*
 * Names where a theme comes from: local, online or offline.
 */
package easy.freekeyboard.japanesekeyboard;

public enum DataLocation {
    LOCAL,ONLINE,OFFLINE
}
