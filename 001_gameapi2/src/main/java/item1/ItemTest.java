/*
 * Builds one demo form of input items in the constructor and shows it the first time the platform
 * starts the MIDlet. The items appear in the order they are appended. Pause and destroy leave the
 * form untouched.
 */
package item1;

import java.io.IOException;
import java.util.Date;

import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class ItemTest extends MIDlet {

	private Display display;
	private Form form = new Form("UI-Demo");
	/**
	 * Interactive gauge with maximum 100 and start value 23, so the user can move it anywhere from
	 * 0 to 100.
	 */
	private Gauge gauge = new Gauge("Interactive-Gauge", true, 100, 23);
	private DateField dateField;
	private Image image;
	private ImageItem imageItem;
	private Spacer spacer;
	private StringItem stringItem;
	private TextField textField;
	
	public ItemTest() {
		/*
		 * Init der einzelnen Items
		 */
		form.append(gauge);
		dateField = new DateField("Datum und Zeit", DateField.DATE_TIME);
		dateField.setDate(new Date());
		form.append(dateField);
		// If loading fails, image stays null and the ImageItem below is built without a picture.
		image = null;
		try {
			image = Image.createImage("/pics/jonas.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageItem = new ImageItem("Bild", image, ImageItem.LAYOUT_CENTER, "Ein Bild von Jonas Beispiel");
		form.append(imageItem);
		// Empty 100 by 100 pixel area that separates the image from the text items.
		spacer = new Spacer(100,100);
		form.append(spacer);
		stringItem = new StringItem("Label", "Text");
		form.append(stringItem);
		// Accepts any characters, at most 40.
		textField = new TextField("Eingabe", "Inhalt...", 40, TextField.ANY);
		form.append(textField);
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {

	}

	protected void pauseApp() {

	}

	protected void startApp() throws MIDletStateChangeException {
		// Only the first call sets the form as current; later calls after a pause do nothing here.
		if (display == null) {
			display = Display.getDisplay(this);
			display.setCurrent(form);
		}
	}

    
}
