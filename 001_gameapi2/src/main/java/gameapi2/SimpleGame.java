package gameapi2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class SimpleGame extends MIDlet {

	private Display display;
	private SimpleGameCanvas game = new SimpleGameCanvas();
	// Anlegen eines Commands für die Beendigung
	private Command exitCom = new Command("Exit", Command.EXIT, 1);

	public SimpleGame() {
		// Kommando an das Canvas-Objekt binden
		game.addCommand(exitCom);
		// ...und danach deren Reactions vorbereiten	
		game.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				if (c == exitCom) {
					try {
						// notifyDestroyed does not call destroyApp itself, so cleanup is run here
						// first. If destroyApp throws, notifyDestroyed is skipped and the MIDlet
						// keeps running.
						destroyApp(true);
						notifyDestroyed();
					} catch (MIDletStateChangeException msce) {
						msce.printStackTrace();
					}
				}
			}
		});
	}

	/** 
	 * Wird aufgerufen, wenn das MIDlet beendet werden
	 * soll Hier werden idr. alle belegten Ressourcen
	 * freigegeben.
	 */  
	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		game.stop();
	}

	/** 
	 *	Der Framework Aufruf, wenn das MIDlet 'pausiert'.
	 */    
	protected void pauseApp() {
		game.stop();
	}

	/** 
	 * 	Framework Aufruf, wenn das MIDlet erstellt und bereit
	 *  zum starten ist. Der Start der Lauf End-Schleife ( in diesem
	 *  Fall also der Canvas Thread) muß auch die View (der Bildschirm
	 *  auf dem das Canvas dargestellt werden soll erstellt werden.
	 *  
	 */    
	protected void startApp() throws MIDletStateChangeException {
		// startApp runs again after every pauseApp. The display is fetched and the canvas shown
		// only on the first call, but game.start() runs on every call.
		if (display == null) {
			display = Display.getDisplay(this);
			display.setCurrent(game);
		}
		game.start();
	}

}
