// Stand-in for Mobile Processing's PMIDlet: a sketch's canvas, events, draw loop and drawing.
package processing.core;

import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;

/**
 * startApp builds a canvas on first call, sizing an offscreen image that every drawing call paints
 * into, then runs setup and starts a thread that calls draw and repaints every 50 ms until
 * pauseApp or destroyApp clears loop; a later startApp calls resume and starts no new thread.
 */
public abstract class PMIDlet extends MIDlet implements Runnable {
    public Canvas canvas;
    public int width, height, pointerX, pointerY, keyCode;
    public char key;
    public Image buffer;
    Graphics g;
    Font font;
    int fill = 0xffffffff, stroke = 0xff000000;
    boolean filled = true;
    volatile Thread loop;

    protected void startApp() {
        if (canvas != null) {
            resume();
            return;
        }
        canvas = new Canvas() {
            protected void paint(Graphics screen) {
                screen.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            protected void sizeChanged(int w, int h) { size(w, h); }
            protected void pointerPressed(int x, int y) { at(x, y); PMIDlet.this.pointerPressed(); }
            protected void pointerDragged(int x, int y) { at(x, y); PMIDlet.this.pointerDragged(); }
            protected void pointerReleased(int x, int y) { at(x, y); PMIDlet.this.pointerReleased(); }
            protected void keyPressed(int code) {
                key = (char) code;
                keyCode = getGameAction(code);
                PMIDlet.this.keyPressed();
            }
        };
        size(canvas.getWidth(), canvas.getHeight());
        Display.getDisplay(this).setCurrent(canvas);
        setup();
        loop();
    }

    protected void pauseApp() { loop = null; }
    protected void destroyApp(boolean unconditional) { loop = null; }

    public void loop() {
        if (loop == null) {
            loop = new Thread(this);
            loop.start();
        }
    }

    public void run() {
        while (loop == Thread.currentThread()) {
            draw();
            canvas.repaint();
            try { Thread.sleep(50); } catch (Exception e) {}
        }
    }

    void at(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    void size(int w, int h) {
        width = w;
        height = h;
        buffer = Image.createImage(w, h);
        g = buffer.getGraphics();
    }

    public void setup() {}
    public void draw() {}
    public void pointerPressed() {}
    public void pointerDragged() {}
    public void pointerReleased() {}
    public void keyPressed() {}
    public void resume() {}

    public void background(int gray) {
        g.setColor(gray, gray, gray);
        g.fillRect(0, 0, width, height);
    }

    public void fill(int argb) {
        fill = argb;
        filled = true;
    }

    public void noFill() { filled = false; }
    public void stroke(int argb) { stroke = argb; }

    public void rect(int x, int y, int w, int h) {
        if (filled) {
            g.setColor(fill);
            g.fillRect(x, y, w, h);
        }
        g.setColor(stroke);
        g.drawRect(x, y, w, h);
    }

    public void image(PImage img, int x, int y) {
        g.drawImage(img.image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void text(String s, int x, int y) {
        g.setColor(fill);
        g.setFont(font);
        g.drawString(s, x, y, Graphics.BASELINE | Graphics.LEFT);
    }

    public void textFont(PFont f) { font = f.font; }
    public int textWidth(String s) { return font.stringWidth(s); }

    public PFont loadFont(int face, int style, int size) {
        return new PFont(Font.getFont(face, style, size));
    }

    public PImage loadImage(String name) {
        try {
            return new PImage(Image.createImage("/" + name));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String[] loadStrings(String name) {
        return new java.util.Scanner(getClass().getResourceAsStream("/" + name)).useDelimiter("\\A").next().split("\r?\n");
    }

    public String[] split(String line) { return line.trim().split("\\s+"); }
    public int toInt(String s) { return Integer.parseInt(s); }
}
