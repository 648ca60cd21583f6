// Stand-in for msound's MSoundManager: loads a sound from the MIDlet's resources.
package mjs.processing.mobile.msound;

public class MSoundManager {
    public static MSound loadSound(String name) {
        return new MSound(MSoundManager.class.getResourceAsStream("/" + name));
    }
}
