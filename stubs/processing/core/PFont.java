// Stand-in for Mobile Processing's PFont: holds an lcdui Font.
package processing.core;

import javax.microedition.lcdui.Font;

public class PFont {
    public Font font;

    public PFont(Font font) { this.font = font; }
}
