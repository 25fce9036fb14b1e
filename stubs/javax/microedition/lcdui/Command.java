// Stand-in for MIDP 2.0 javax.microedition.lcdui.Command (used as a type only).
package javax.microedition.lcdui;

public class Command {
}
