// Stand-in for an obfuscated support library class; the app only uses it as a field type.
package android.support.v4.content;

public class c {
}
