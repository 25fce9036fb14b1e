// Stand-in for MIDP 2.0 javax.microedition.lcdui.TextBox (text entry screen; only its text is read).
package javax.microedition.lcdui;

public class TextBox extends Displayable {
    private String text = "";

    public String getString() {
        return text;
    }
}
