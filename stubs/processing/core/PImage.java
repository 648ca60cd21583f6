// Stand-in for Mobile Processing's PImage: holds an lcdui Image.
package processing.core;

import javax.microedition.lcdui.Image;

public class PImage {
    public Image image;

    public PImage(Image image) { this.image = image; }
}
