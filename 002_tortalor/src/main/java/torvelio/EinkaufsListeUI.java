/*
 * Shows an editable shopping list whose rows and check-marks are kept in a RecordStore between
 * runs. The constructor builds the List first, then opens or creates the store and either seeds
 * six items or loads the saved records into it; the List itself is the only in-memory copy of the
 * data. Adding inserts a row at its case-insensitive alphabetical place, and deleting goes through
 * a second List of checkboxes. Add, delete and destroyApp each call storeList, which rewrites
 * record i+1 from row i and blanks the surplus records. Storage errors appear in a two-second
 * alert and are also printed.
 */
package torvelio;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import tortalor.Artikel;

public class EinkaufsListeUI extends MIDlet{
	private Display display = null;
	private List dispList;
	private List deleteList;
	
	private Command exitCom;
	private Command addCom;
	private TextField text;
	private Form form;
	private Command okCom;
	private Command cancelCom;
	private Command delCom;
	private Command deselectAllCom;
	
	private RecordStore store;
	
	/**
	 * Name of the store, which is opened private and writable and created on first use.
	 */
	final String RECORD_NAME = "EINKAUFSLISTE";

	public EinkaufsListeUI() {
		RecordEnumeration enumerator;
		// Created before the store is read because createNewList and loadList append rows straight
		// into it.
		dispList = new List("Einkaufsliste", List.MULTIPLE);
		
        try	{
        	// With create set, a missing store does not throw, so an empty store is what signals a
        	// first launch below.
        	store = RecordStore.openRecordStore(RECORD_NAME, true, RecordStore.AUTHMODE_PRIVATE, true);
        	enumerator = store.enumerateRecords(null, null, false);
        	if (enumerator.numRecords() == 0)
        		// neue RecordStore, keine Daten in der DB 
				createNewList();
			else
				loadList();
        }
		catch (Exception e) {
		    // This can run before the display field is assigned, which is why alert fetches the
		    // Display itself.
		    alert("Konstruktor: Daten können nicht gespeichert werden!", e);
		}

        // Form fuer die Eingabe eines neuen Artikels erzeugen
        form = new Form("Eingabeformular");
        text = new TextField("Neuer Eintrag:", null, 40, TextField.ANY);
        okCom = new Command("OK", Command.OK, 1);
        cancelCom = new Command("Cancel", Command.CANCEL, 2);
        text.addCommand(okCom);
        text.addCommand(cancelCom);
        
        text.setItemCommandListener(new ItemCommandListener() {

            public void commandAction(Command c, Item i) {
                if (c == okCom) {
        	   
            	// index stops at the first row whose lower-cased text is not smaller than the new
            	// name: with Bier, Butter, Wasser, a new "milch" stops at 2 and goes before
            	// Wasser, and an equal name goes ahead of the existing one.
            	int index = 0;
            	
            	Artikel item = new Artikel(text.getString());
                    
                    // add the new element in alphabetical correct position into the list
                    while ((index < dispList.size()) && (item.getName().toLowerCase().compareTo(dispList.getString(index).toLowerCase()) > 0))
                    	index++;
                    
                    dispList.insert(index, item.getName(), null);
                    
                    // store the new list to disk
                    try {
    					// Rewrites the whole list after each add; if that fails, only an alert is
    					// shown and the new row stays on screen.
    					storeList();
    				} catch (Exception e) {
    					alert("insertCommand: Daten können nicht gespeichert werden!", e);
    				}
               } 
        	   
        	    // cleanup, etc.
            	text.setString("");
        		display.setCurrent(dispList);

            }
        });

        form.append(text);
        form.setTicker(new Ticker("Geben Sie einen neuen Artikel ein"));
        
        // Erzeugen des Displays (Objekt)
        display = Display.getDisplay(this);
        
        // Erzeugen der Commands
        exitCom = new Command("Exit", Command.EXIT, 1);
        dispList.addCommand(exitCom);
        
        addCom = new Command("AddItem", Command.SCREEN, 1);
        dispList.addCommand(addCom);

        delCom = new Command("Einträge löschen", Command.SCREEN, 2);
        dispList.addCommand(delCom);
        
        deselectAllCom = new Command("Alles deselectieren", Command.SCREEN, 3);
        dispList.addCommand(deselectAllCom);
        
        dispList.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == exitCom)
                {
                    try {
						destroyApp(false);
						notifyDestroyed();
					} catch (MIDletStateChangeException e) {
						e.printStackTrace();
					}    
                } 
                else if (c == addCom)
                    display.setCurrent(form);
                else if (c == delCom)
                	deleteItem();
                else if (c == deselectAllCom)
                {
                	// Java initialises boolean arrays to false, so a fresh array the size of the
                	// list clears every check-mark.
                	boolean[] falseFlags = new boolean[dispList.size()]; // not initialized, i.e. false
                	dispList.setSelectedFlags(falseFlags);
                }

            }
        });
        
	}

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    	try {
    		// Saves the current rows and check-marks before closing, so loadList restores them on
    		// the next launch.
    		storeList();
			store.closeRecordStore();
		} catch (Exception e) {
			alert("destroyApp: Speichern fehlgeschlagen", e);
		}
    }

    protected void pauseApp() {
    	
    }

    protected void startApp() throws MIDletStateChangeException {
        display.setCurrent(dispList);
    }

    private void loadList() throws RecordStoreException, IOException
    {
        Artikel a;

        byte[] record;
            // Record IDs are read as 1 to getNumRecords, which works because storeList only
            // overwrites or appends and never deletes, so IDs stay contiguous from 1.
            for (int i=1; i<=store.getNumRecords(); i++) {
                record = store.getRecord(i);
                a = new Artikel();
                a.setBytes(record);
                if (a.getName().compareTo("") != 0)
                { 
                	// skip empty (overwritten) records
	                dispList.append(a.getName(), null);
	                // An entry saved with an empty name is skipped like a blanked slot, so the
	                // mark goes to the entry just appended, not to list index i-1.
	                dispList.setSelectedIndex(dispList.size()-1, a.isSelected());
                }
            }
    }
    
    private void storeList() throws RecordStoreException, IOException
    {
        int entries = dispList.size();
        boolean[] flags = new boolean[entries];
        Artikel a;
        // Fills flags so each row's check-mark is saved together with its name.
        dispList.getSelectedFlags(flags);
        
        byte[] record;
        // get value of Records and store them into the recordstore
        for (int i = 0; i < entries; i++)
        {
            // Every row is rewritten on each save, so record order follows the current list order,
            // including rows inserted in the middle.
            a = new Artikel(flags[i], dispList.getString(i));
            record = a.getBytes();

            // Edit Record if entry already exists
            if (i + 1 <= store.getNumRecords())
            	store.setRecord(i+1, record, 0, record.length); // RecordStore starts counting with 1 not with 0 !!!
            else // if the entry doesn't exist, create it
            	store.addRecord(record, 0, record.length);
        }
        
        // erase all non used (i.e. elements to delete) entries by overwriting them
        byte[] dummyRecord = new Artikel().getBytes();
        // With 4 rows and 6 records, records 1 to 4 get rows and records 5 and 6 get the blank
        // record; with 7 rows, record 7 was appended above and this loop does nothing. The record
        // count therefore never shrinks.
        for (int i = entries + 1; i <= store.getNumRecords(); i++)
        	store.setRecord(i, dummyRecord, 0, dummyRecord.length);
            
    }

    /*
     * creates some starter items, if the app is launched for the first time
     */
    private void createNewList() throws IOException, RecordStoreException
    {
    	// Starter items are added in alphabetical order, which the OK handler's insertion search
    	// relies on.
    	Artikel a = new Artikel("Bier");
		byte[] record = a.getBytes();
		store.addRecord(record, 0, record.length);
		dispList.append(a.getName(), null);
		
		a = new Artikel("Butter");
		record = a.getBytes();
		store.addRecord(record, 0, record.length);
		dispList.append(a.getName(), null);
		
		a = new Artikel("Käse");
		record = a.getBytes();
		store.addRecord(record, 0, record.length);
		dispList.append(a.getName(), null);
		
		a = new Artikel("Wasser");
		record = a.getBytes();
		store.addRecord(record, 0, record.length);
		dispList.append(a.getName(), null);
		
		a = new Artikel("Wurst");
		record = a.getBytes();
		store.addRecord(record, 0, record.length);
		dispList.append(a.getName(), null);
		
		a = new Artikel("Zucker");
		record = a.getBytes();
		store.addRecord(record, 0, record.length);
		dispList.append(a.getName(), null);
    }
    
    // shows an error alert and prints the message to the console
    private void alert(String msg, Exception e)
    {
	    Alert alert = new Alert("Fehler", msg, null, AlertType.ERROR);
    	// Timeout is in milliseconds.
    	alert.setTimeout(2000);
    	// Uses Display.getDisplay(this) rather than the display field, which is still null when
    	// the constructor reports a load failure.
    	Display.getDisplay(this).setCurrent(alert);
    	System.out.println(msg + e);
    }

    private void deleteItem(){
		// A fresh List is built on each call, copied row by row from dispList so that index i
		// names the same item in both lists.
		deleteList = new List("Elemente löschen", List.MULTIPLE);
		deleteList.setTicker(new Ticker("Wählen Sie Elemente zum löschen aus"));
		
		for (int i = 0; i<dispList.size(); i++) {
			deleteList.append(dispList.getString(i), null);
		}
		
		// These local commands hide the delCom field; the listener below compares against them,
		// not against the main list's commands.
		final Command delCom = new Command("Löschen", Command.SCREEN, 1);
		final Command backCom = new Command("Zurück", Command.BACK, 1);
		
		deleteList.addCommand(delCom);
		deleteList.addCommand(backCom);
		
		deleteList.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == delCom)
                {
					boolean[] flags = new boolean[deleteList.size()];
					deleteList.getSelectedFlags(flags);
					// delete Elements from displaylist
					for ( int i = deleteList.size()-1; i >= 0; i-- )
					{
						if (flags[i]) // found an element to delete, i.e. the element is selected
						{
							dispList.delete(i);
						}							
					}
					// store the new list to disk
                    try {
    					// Saves the shortened list; storeList blanks the records left over at the
    					// end.
    					storeList();
    				} catch (Exception e) {
    					alert("deleteItem: Speichern nicht möglich", e);
    				}
                    display.setCurrent(dispList);
                }
                else if (c == backCom)
                {
                	// Back leaves dispList untouched, and deleteList is rebuilt on the next
                	// delete.
                	display.setCurrent(dispList);
                }
            }
        });
		
		display.setCurrent(deleteList);
    }
}
