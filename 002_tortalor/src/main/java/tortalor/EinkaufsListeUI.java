/*
 * Shows a shopping list as a multiple-choice List, keeps the items in a RecordStore, and mirrors
 * them in a SortedArtikelVector that orders entries by lower-cased name. The constructor opens the
 * store, seeding it with five items on first launch. It then reads every record into the vector
 * and builds the display rows in the vector's order, so row i and vector index i name the same
 * item. A form with a text field adds new items to the vector, the store and the list together,
 * and the Exit command closes the store. Check-marks in the list are never written to the store.
 */
package tortalor;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/*
 * Hauptklasse der Anwendung.
 */
public class EinkaufsListeUI extends MIDlet {
	/**
	 * Holds the items in case-insensitive name order; the display list copies this order, so
	 * positions in both must stay in step.
	 */
	private SortedArtikelVector liste;
	private Display display = null;
	private List dispList;
	private Command exitCom;
	private Command addCom;
	private TextField text;
	private Form form;
	private Command okCom;
	private Command cancelCom;
	/**
	 * Opened in the constructor and closed in destroyApp; each new item is written to it at once.
	 */
	private RecordStore store;
	
	final String RECORD_NAME = "EINKAUFSLISTE";
	
	/**
	 * If the RecordStore doesn't exist yet, it is created
	 * with a list of five starter items.
	 */
    public EinkaufsListeUI() {
        liste = new SortedArtikelVector();
        try {
        	// Opening without create throws RecordStoreNotFoundException on first launch, which
        	// leads into the seeding branch; that catch has to come before the
        	// RecordStoreException one because it is a subclass.
        	store = RecordStore.openRecordStore(RECORD_NAME, false);
        } catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) { //if the RecordStore doesn't exist, create it
			try {
				// Creates the store and writes the starter items, which the enumeration below then
				// reads back like any other stored record.
				store = RecordStore.openRecordStore(RECORD_NAME, true);
				
				// create new List
				Artikel a = new Artikel("Bier");
				byte[] record = a.getBytes();
				store.addRecord(record, 0, record.length);
				
				a = new Artikel("Butter");
				record = a.getBytes();
				store.addRecord(record, 0, record.length);
				
				a = new Artikel("Eier");
				record = a.getBytes();
				store.addRecord(record, 0, record.length);
				
				a = new Artikel("Wasser");
				record = a.getBytes();
				store.addRecord(record, 0, record.length);
				
				a = new Artikel("Zucker");
				record = a.getBytes();
				store.addRecord(record, 0, record.length);
				
			} catch (RecordStoreFullException e1) {
				e1.printStackTrace();
			} catch (RecordStoreNotFoundException e1) {
				e1.printStackTrace();
			} catch (RecordStoreException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
        
        
        // RecordStore is opened. Now fill its records into the SortedArtikelVector
		try {
			// Enumeration order need not be insertion order, which does not matter here because
			// the vector places each item by name.
			RecordEnumeration enumerator = store.enumerateRecords(null, null, false);
			for (; enumerator.hasNextElement(); ) {
				byte[] record = enumerator.nextRecord();
				Artikel a = new Artikel();
				a.setBytes(record);
				// a has static type Artikel, so Java picks the sorted addElement(Artikel)
				// overload, not the Object overload, which does nothing.
				liste.addElement(a);
			}
		} catch (RecordStoreNotOpenException e1) {
			e1.printStackTrace();
		} catch (InvalidRecordIDException e1) {
			e1.printStackTrace();
		} catch (RecordStoreException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        
        
        // Form fuer die Eingabe eines neuen Artikels erzeugen
        form = new Form("Eingabeformular");
        // Accepts at most 40 characters of any kind.
        text = new TextField("Neuer Eintrag:", null, 40, TextField.ANY);
        okCom = new Command("OK", Command.OK, 1);
        cancelCom = new Command("Cancel", Command.CANCEL, 2);
        text.addCommand(okCom);
        text.addCommand(cancelCom);
        
        text.setItemCommandListener(new ItemCommandListener() {

            public void commandAction(Command c, Item i) {
                // The listener sits on the text field, so OK and Cancel arrive as the field's item
                // commands, not as form commands.
                if (c == okCom) {
        	    // neuen Artikel in Vector und List einfuegen
                    Artikel item = new Artikel(text.getString());
                    // The item goes in at the first position whose name is not smaller, ignoring
                    // case: with Bier, Butter, Eier, Wasser, Zucker, a new "milch" lands at index
                    // 3, before Wasser. The display row is later inserted at indexOf(item), so
                    // both lists stay aligned.
                    liste.addElement(item);
                    
                    // RecordStore um neues Element erweitern
                    try {
                    	byte[] record = item.getBytes();
						// The record is appended after the existing ones; its place in the store
						// does not matter because loading re-sorts.
						store.addRecord(record, 0, record.length);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (RecordStoreNotOpenException e) {
						e.printStackTrace();
					} catch (RecordStoreFullException e) {
						e.printStackTrace();
					} catch (RecordStoreException e) {
						e.printStackTrace();
					}
                    
                    // neuer Eintrag in der Displayliste
                    dispList.insert(liste.indexOf(item), item.getName(), null);
                    
                    // Cleanup und zurueck
                    text.setString("");
                    // The field was cleared first, so the next add starts with an empty entry.
                    display.setCurrent(dispList);
                   
               } else if (c == cancelCom) {
                   // Cancel discards the typed text without touching the vector or the store.
                   text.setString("");
                   display.setCurrent(dispList);
               }
            }
        });

        form.append(text);
        
        // Erzeugen des Displays (Objekt)
        display = Display.getDisplay(this);
        
        // Erzeugen des List Elements
        dispList = new List("Einkaufsliste", List.MULTIPLE);
        // Rows are appended in vector order, which is what lets the OK handler insert a row at the
        // vector index.
        for (int i=0; i<liste.size(); i++) {
            dispList.append(((Artikel)(liste.elementAt(i))).getName(),null);        	
        }
        
        // Erzeugen des Exit Commands
        exitCom = new Command("Exit", Command.EXIT, 1);
        dispList.addCommand(exitCom);
        
        // Erzeugen des Add Commands
        addCom = new Command("AddItem", Command.ITEM, 1);
        dispList.addCommand(addCom);
        
        dispList.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == exitCom) {
                    try {
						// destroyApp closes the store before notifyDestroyed tells the platform
						// the MIDlet has finished.
						destroyApp(false);
						notifyDestroyed();
					} catch (MIDletStateChangeException e) {
						e.printStackTrace();
					}    
                } else if (c == addCom) {
                    // Shows the entry form; the field's listener switches back to the list
                    // afterwards.
                    display.setCurrent(form);
                }
            }
        });
        
    }

    private void writeRecordstore() {
    	try {
    		RecordStore.openRecordStore(RECORD_NAME, true);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
    }
    
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    	try {
    		// Closes the handle opened in the constructor; every added item was already written
    		// when it was added.
    		store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
    }

    protected void pauseApp() {
    	
    }

    protected void startApp() throws MIDletStateChangeException {
        // The list is fully built in the constructor, so startApp only makes it current, also
        // after a resume.
        display.setCurrent(dispList);
    }

}
