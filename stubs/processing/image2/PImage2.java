// Stand-in for Mobile Processing's image2 PImage2: reads an image's pixels.
package processing.image2;

import processing.core.PImage;

public class PImage2 extends PImage {
    public PImage2(PImage img) { super(img.image); }

    public int get(int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0];
    }
}
