// Stand-in for msound's MSound, also the phone's player: MMAPI states, volume, a javax.sound Clip.
package mjs.processing.mobile.msound;

import java.io.*;
import javax.microedition.media.Control;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.sound.sampled.*;
import org.microemu.midp.media.BasicPlayer;

public class MSound extends BasicPlayer implements VolumeControl {
    int level = 100;
    boolean muted;
    Clip clip;

    MSound(InputStream in) {
        setState(PREFETCHED);
        try {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
        } catch (Exception e) {
            clip = null;
        }
    }

    public void play() { start(); }
    public void volume(int level) { setLevel(level); }
    public Player getPlayer() { return this; }

    /**
     * Always rewinds the clip to frame 0, so a start after stop replays from the beginning, unlike
     * an MMAPI Player, which resumes from where stop left it.
     */
    public void start() {
        setState(STARTED);
        if (clip != null) {
            clip.setFramePosition(0);
            clip.start();
        }
    }

    public void stop() {
        if (getState() == STARTED) setState(PREFETCHED);
        if (clip != null) clip.stop();
    }

    public void deallocate() {
        stop();
        setState(REALIZED);
    }

    public void close() {
        setState(CLOSED);
        if (clip != null) clip.close();
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        if (clip != null) {
            FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float db = (float) (20 * Math.log10((muted ? 0 : this.level) / 100.0));
            gain.setValue(Math.max(gain.getMinimum(), db));
        }
        return this.level;
    }

    public int getLevel() { return level; }

    public void setMute(boolean muted) {
        this.muted = muted;
        setLevel(level);
    }

    public boolean isMuted() { return muted; }
    public Control getControl(String type) { return type.endsWith("VolumeControl") ? this : null; }
    public Control[] getControls() { return new Control[] {this}; }
    public String getContentType() { return "audio/x-wav"; }
}
