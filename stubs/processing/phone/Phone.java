// Stand-in for Mobile Processing's phone library: the sketch's full-screen mode.
package processing.phone;

import processing.core.PMIDlet;

public class Phone {
    PMIDlet midlet;

    public Phone(PMIDlet midlet) { this.midlet = midlet; }
    public void fullscreen() { midlet.canvas.setFullScreenMode(true); }
}
