package gameapi2;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.TiledLayer;

public class SimpleGameCanvas extends GameCanvas implements Runnable {

	private volatile boolean running;
	private volatile Thread thread;
	private long ticksTillNewFrame;
	private int mX = getWidth()/2;
	private int mY = getHeight()/2;
	private int actuelTicks = 0;
	private Image image;
	private TiledLayer tiledLayer;

	public SimpleGameCanvas() {
		// true suppresses key events to this canvas, so input comes only from polling
		// getKeyStates() in input().
		super(true);
		ticksTillNewFrame = 20; // 20 Millisekunden, d.h. 50 Frames pro Sekunde
		
		try {
			// If a load throws, image and tiledLayer stay null and no cells are set. The layer
			// spans 10x10 cells of 32x35 px, so 320x350 px.
			image = Image.createImage("/pics/background.png");
			/*
			 * Das Image wird in 32 breite und 35 hohe Teile aufgeteilt.
			 * Genau diese Angaben brauch der Konstruktor fuer den TiledLayer:
			 * Breite und Hoehe in Zellen (1 Zelle = 1 Teil) und Breite und Hoehe
			 * einer Zelle.
			 */
			tiledLayer = new TiledLayer(10, 10, image, 32, 35);
			
			/*
			 * Um den TiledLayer mit Bildern zu fuellen benoetigt man ein Array, welches
			 * dasselbe Format wie des TiledLayer's hat: 10x10 Zellen. Das heisst, dass
			 * das Array 100 Elemente haben muss, denn:
			 * TiledLayer besteht aus 10 Spalten und 10 Reihen.
			 */
			int[] map = new int[]
           	{ 
			  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
			  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
			  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
			  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,
			  0,  0,  0,  0,  8,  0,  0,  0,  0,  0,
			  0,  0,  0,  0,  1,  2,  3,  0,  0,  0,
			  0,  0,  0,  1,  4,  4,  4,  3,  0,  0,
			  0,  0,  1,  4,  4,  4,  4,  4,  3,  0,
			  0,  1,  4,  4,  4,  4,  4,  4,  4,  3,
			  5,  6,  7,  7,  6,  5,  6,  5,  6,  7
			}; 
			// Each map value must be 0 (empty) or a tile index of the image, else setCell throws.
			// Values reach 8, so the image must hold at least 8 tiles.
			for (int i = 0; i < map.length; i++) {
				int column = i % 10; // Spaltennummer
				// Row-major order: i = 47 gives column 7, row 4.
				int row = (i - column)/10; // Zeilennummer
				tiledLayer.setCell(column, row, map[i]);
			}
         

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/** Wird aufgerufen, wenn das Spiel gestartet werden soll */
	public void start() {
		// running is volatile so the loop sees stop() from another thread. stop only clears the
		// flag, and the thread ends after its current frame and sleep, or once a new start has
		// replaced it.
		running = true;
		Thread t = new Thread(this);
		thread = t;
		t.start();
	}

	/** Wird aufgerugen wenn das Spiel unterbrochen werden soll */
	public void stop() {
		running = false;
	}

	/**
	 * Der Spielthread Die endlos-Schleife mit der Ermittlung
	 * der Benutzereingabe, der Neuberechnung der Spieldaten
	 * und der Darstellung.
	 */

	public void run() {
		Graphics g = getGraphics();

		while (running && thread == Thread.currentThread()) {
			tick();
			input();
			render(g);

			try {
				// The sleep follows the frame's work, so one frame takes 20 ms plus tick, input
				// and render time. 50 frames per second is an upper bound.
				Thread.sleep(ticksTillNewFrame);
			} catch (InterruptedException ie) {
				stop();
			}
		}
	}

	/** Kapselt eine einzigen Frame-Berechnung */
	private void tick() {
		// Counts 0..19 and wraps, driving the blue line animation.
		actuelTicks = (actuelTicks+1)%20;
	}

	/**
	 * Ermittlung der gedrückten Tasten und
	 * entsprechende Reaktion darauf
	 */
	private void input() {
		int keyStates = getKeyStates();
		/*
		 * Wenn einer dieser Werte 0 ist, wurde nicht die
		 * entsprechende Taste gedrückt.
		 */
		if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) mX = Math.max(0, mX - 1);
		// Positions are clamped to 0..getWidth() and 0..getHeight() inclusive. Each held key moves
		// one pixel per frame.
		if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) mX = Math.min(getWidth(), mX + 1);
		if ((keyStates & GameCanvas.UP_PRESSED) != 0) mY = Math.max(0, mY - 1);
		if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) mY = Math.min(getHeight(), mY + 1);

	}

	/**
	 * Eine Methode, die das Bild neu auf den Bildschirm
	 * darstellt.
	 */
	private void render(Graphics g) {
		// Loeschen des Bildschirms
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Malen nun das Bild
		tiledLayer.paint(g);
		/*
		 * Zum Schluss etwas in blau
		 */
		g.setColor(0x0000ff);
		// Each endpoint slides 19 px over 20 frames and then jumps back. For example, the first
		// goes from (mX-10, mY-10) to (mX+9, mY-10).
		g.drawLine(mX, mY, mX - 10 + actuelTicks, mY - 10);
		g.drawLine(mX, mY, mX + 10, mY - 10 + actuelTicks);
		g.drawLine(mX, mY, mX + 10 - actuelTicks, mY + 10);
		g.drawLine(mX, mY, mX - 10, mY + 10 - actuelTicks);
		/*
		 * Mit diesem Aufruf kann man, falls die Methode getGraphics mehrmals
		 * aufgerufen wurde, um etwas auf den Bildschirm zu zeichnen, den
		 * ganzen Krams auf einen Rutsch  darstellen. Das Aufrufen dieser
		 * Methode sorgt dafuer, dass das alles auf den Bildschirm kommt. 
		 */
		flushGraphics();
	}
}
