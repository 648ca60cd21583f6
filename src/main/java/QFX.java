/*
 * A soundboard that reads files.txt in setup, where line one names the background image, line two
 * picks the layout, and each later line (at most 20) gives one sound and its touch rectangle. Each
 * frame, draw paints the background, the tile outlines, a caption whose colour depends on a
 * background pixel, and a volume column while a countdown runs. Touch and key handlers share vol,
 * volint and aktint. Before a new sound plays, zastavZvuk stops the one last started.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import mjs.processing.mobile.msound.MSound;
import mjs.processing.mobile.msound.MSoundManager;

import processing.core.PFont;
import processing.core.PMIDlet;
import processing.image2.PImage2;
import processing.phone.Phone;

public class QFX extends PMIDlet {

    Zvuk[] z = new Zvuk[21];
    /**
     * vol is a 1 to 10 step, multiplied by 10 for MSound volume; volint counts the frames the
     * volume overlay stays visible; oldpoz is the Y position that drag steps are measured from.
     */
    int pocet,aktint,oldpoz,vol,volint,rr,gg,bb;
    String[] riadky;
    Phone p;
    PImage2 bg;
    PFont font;
    boolean dragged;

    public void setup(){
        font = loadFont(0,4,8);
        textFont(font);

        p = new Phone(this);
        p.fullscreen();

        vol = 6;
        volint = 0;
        
        fill(0xffff0000);
        int column = 0;
        int row = 0;

        riadky = loadStrings("files.txt");
        bg = new PImage2(loadImage(riadky[0]));
        // The first two lines are not sounds, so a seven-line file gives five tiles.
        pocet = riadky.length - 2;
        if(pocet > 20) pocet = 20;
        if(riadky[1].equals("0")){
            // automatic 3-column grid of 80x94 tiles
            for(int i=0;i<pocet;i++){
                z[i] = new Zvuk(riadky[i + 2],column * 80,row * 94,80,94);

                // Column cycles 0, 1, 2 and row advances on each wrap, so i = 3 gives the tile at
                // (0, 94).
                if(column < 2){column ++;} else{column = 0;}
                if(column == 0) row++;

                rect(i * 20,100,20,20);
            }
        }
        else{
            // each line: file x y width height
            for(int i=0;i<pocet;i++){
                // Fields are file, x, y, width, height, converted to int.
                String[] temp = split(riadky[i + 2]);
                z[i] = new Zvuk(temp[0],toInt(temp[1]),toInt(temp[2]),toInt(temp[3]),toInt(temp[4]));

                rect(i * 20,100,20,20);
            }
        }
        // Samples the top-centre background pixel and splits it into red, green and blue.
        int farba = bg.get(width/2,5);
        rr = (farba >> 16) & 0xff;
        gg = (farba >> 8) & 0xff;
        bb = farba & 0xff;
    }

    public void draw(){
        background(255);
        image(bg,0,0);
        for(int i=0;i<pocet;i++) z[i].kresli();
        // A channel sum above 360 (average above 120) counts as a light background, so the caption
        // is black.
        if(rr + gg + bb> 360){
            fill(0xff000000);
        }
        else fill(0xffffffff);
        text("www.apps.example",(width - textWidth("www.apps.example")) / 2,13);
        // Any volume change sets volint to 30, so the overlay lasts 30 frames, drawing one 50x10
        // bar per step, stacked 15 px apart.
        if(volint >=1 && volint<=30){
            stroke(0xffffffff);
            fill(0xffcc0000);
            for(int i=0;i<vol;i++){
                rect((width - 50) / 2,height - 150 - (i * 15),50,10);
            }
            volint--;
        }
    }

    public void pointerPressed() {
        oldpoz = pointerY;
    }

    public void pointerDragged() {
      	// Each 50 px of vertical travel is one step, down lowering volume; resetting oldpoz lets a
      	// long drag give several steps.
      	if(pointerY > oldpoz + 50){
          if(vol > 1){
          	vol--;
          }
          volint = 30;
          dragged = true;
          oldpoz = pointerY;
        }
      	else if(pointerY + 50 < oldpoz){
          if(vol < 10){
          	vol++;
          }
          volint = 30;
          dragged = true;
          oldpoz = pointerY;
        }
    }
    public void pointerReleased() {
      	// A release ending a drag does not trigger a tile.
      	if(!dragged){
          for(int i=0;i<pocet;i++){
            // Strict comparisons exclude tile borders; if tiles overlap, every hit one starts and
            // the last becomes aktint.
            if(pointerX > z[i].pozX && pointerX < (z[i].pozX + z[i].sirka) && pointerY > z[i].pozY && pointerY < (z[i].pozY + z[i].vyska) ){
                zastavZvuk();
                z[i].zvuk.volume(vol * 10);
                z[i].zvuk.play();
                aktint = i;
            }}
            volint = 0;
        }
      	dragged = false;
    }

    public void keyPressed(){
      	// Keypad keys map to tile indices 0 to 11; the current sound is stopped and volume set
      	// before the chain below plays it.
      	int i = "123456789*0#".indexOf(key);
      	if(i >= 0 && i < pocet){zastavZvuk(); z[i].zvuk.volume(vol * 10);}
      	if(key == '1' && pocet > 0){
          z[0].zvuk.play();
          aktint = 0;
        }
      	else if(key == '2' && pocet > 1){
          z[1].zvuk.play();
          aktint = 1;
        }
      	else if(key == '3' && pocet > 2){
          z[2].zvuk.play();
          aktint = 2;
        }
      	else if(key == '4' && pocet > 3){
          z[3].zvuk.play();
          aktint = 3;
        }
      	else if(key == '5' && pocet > 4){
          z[4].zvuk.play();
          aktint = 4;
        }
      	else if(key == '6' && pocet > 5){
          z[5].zvuk.play();
          aktint = 5;
        }
      	else if(key == '7' && pocet > 6){
          z[6].zvuk.play();
          aktint = 6;
        }
      	else if(key == '8' && pocet > 7){
          z[7].zvuk.play();
          aktint = 7;
        }
      	else if(key == '9' && pocet > 8){
          z[8].zvuk.play();
          aktint = 8;
        }
      	else if(key == '*' && pocet > 9){
          z[9].zvuk.play();
          aktint = 9;
        }
      	else if(key == '0' && pocet > 10){
          z[10].zvuk.play();
          aktint = 10;
        }
      	else if(key == '#' && pocet > 11){
          z[11].zvuk.play();
          aktint = 11;
        }
      	else if(keyCode == Canvas.DOWN){
          if(vol > 1){
          	vol--;
          }
          volint = 30;
        }
      	else if(keyCode == Canvas.UP){
          if(vol < 10){
          	vol++;
          }
          volint = 30;
        }
    }
    public void zastavZvuk(){
      z[aktint].zvuk.stop();
      // A player left PREFETCHED after stop is deallocated to release its resources.
      if(z[aktint].zvuk.getPlayer().getState() == Player.PREFETCHED) z[aktint].zvuk.getPlayer().deallocate();
    }
    public void resume(){
      loop();
    }

    /**
     * One sound tile, pairing a loaded MSound with its screen rectangle.
     */
    class Zvuk{
      MSound zvuk;
      int pozX,pozY,sirka,vyska;

      public void kresli(){
      	noFill();
        stroke(0xff000000);
        rect(pozX,pozY,sirka,vyska);
      }

    	Zvuk(String s,int pozX,int pozY,int sirka,int vyska){
          zvuk = MSoundManager.loadSound(s);
          this.pozX = pozX;
          this.pozY = pozY;
          this.sirka = sirka;
          this.vyska = vyska;
        }
    }
}
