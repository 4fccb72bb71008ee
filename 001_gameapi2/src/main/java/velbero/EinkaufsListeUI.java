/*
 * A shopping-list MIDlet that shows articles in a multiple-choice List and mirrors them, with
 * their checked state, into a record store. The constructor opens the store and either seeds it
 * with default articles or loads the saved ones, then wires the Exit, Insert and Delete commands;
 * startApp puts the list on screen. Inserting goes through a text form and deleting through a
 * temporary selection list, and both rewrite the whole store through storeList. Exit stores the
 * list once more and closes the store.
 */
package velbero;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import tortalor.Artikel;

public class EinkaufsListeUI extends MIDlet {
	private List dispList;
	private Display display;
	private Command exitCom;
	private Command insertCom;
	private Command deleteCom;
	private Form newArticleForm;
	private RecordStore store;
	private final String RECORD_NAME = "einkaufsliste";

	public EinkaufsListeUI() {
		dispList = new List("Einkaufsliste", List.MULTIPLE);
		try {
			// Opens the store, creating it if absent, private to this suite and writable; an
			// exception here or in seeding or loading only shows an alert and construction goes
			// on.
			store = RecordStore.openRecordStore(RECORD_NAME, true, RecordStore.AUTHMODE_PRIVATE, true);
			// An empty store means no list was saved yet, so six default articles are written and
			// shown.
			if (store.getNumRecords() == 0) {
				createNewList();
			} else {
				loadList();
			}
		} catch (Exception e) {
			alert("Konstruktor: Daten können nicht gespeichert werden!", e);
		}
		newArticleForm = createNewArticleForm();
		exitCom = new Command("Exit", Command.EXIT, 1);
		dispList.addCommand(exitCom);
		insertCom = new Command("Insert", Command.SCREEN, 1);
		dispList.addCommand(insertCom);
		deleteCom = new Command("Delete Articles", Command.SCREEN, 2);
		dispList.addCommand(deleteCom);

		dispList.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable s) {
				if (c == exitCom) {
					try {
						// destroyApp saves the list and closes the store before the MIDlet reports
						// itself destroyed.
						destroyApp(false);
						notifyDestroyed();
					} catch (MIDletStateChangeException e) {
						e.printStackTrace();
					}
				} else if (c == insertCom) {
					display.setCurrent(newArticleForm);
				} else if (c == deleteCom) {
					deleteArticles();
				}
			}
		});
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		try {
			storeList();
			store.closeRecordStore();
		} catch (Exception e) {
			alert("Speichern nicht möglich", e);
		}
	}

	protected void pauseApp() {
	}

	protected void startApp() throws MIDletStateChangeException {
		// The null check makes only the first start pick the list screen, so resuming after a
		// pause keeps whatever screen was current.
		if (display == null) {
			display = Display.getDisplay(this);
			display.setCurrent(dispList);
		}
	}

	private Form createNewArticleForm() {
		Form form = new Form("Neuer Artikel");
		final TextField textEingabe = new TextField("Neuer Eintrag:", null, 40, TextField.ANY);
		form.append(textEingabe);
		final Command okCom = new Command("OK", Command.OK, 1);
		final Command cancelCom = new Command("Cancel", Command.CANCEL, 2);
		form.addCommand(okCom);
		form.addCommand(cancelCom);
		form.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable s) {
				if (c == okCom) {
					// insertArticle ignores empty input, so OK on a blank field just clears it and
					// returns to the list.
					insertArticle(textEingabe.getString());
					textEingabe.setString("");
					display.setCurrent(dispList);
				} else if (c == cancelCom) {
					textEingabe.setString("");
					display.setCurrent(dispList);
				}
			}
		});
		return form;
	}

	private void insertArticle(String articleName) {
		// Scans for the first entry that is not smaller, ignoring case, and inserts there.
		// Example: "butter" into [Bier, Käse] passes "bier" and stops at "käse", landing at index
		// 1; an equal name goes before the existing one.
		if (articleName != null && articleName.compareTo("") != 0) {
			// keep the list sorted, ignoring case
			int index;
			for (index = 0; index < dispList.size(); index++) {
				if (articleName.toLowerCase().compareTo(dispList.getString(index).toLowerCase()) <= 0)
					break;
			}
			dispList.insert(index, articleName, null);
			try {
				storeList();
			} catch (Exception e) {
				alert("Speichern nicht möglich", e);
			}
		}
	}

	private void deleteArticles() {
		// The delete screen copies only the names, so its checkmarks are independent of the
		// checked state in the main list.
		final List deleteList = new List("Elemente löschen", List.MULTIPLE);
		deleteList.setTicker(new Ticker("Wählen Sie Elemente zum löschen aus"));
		for (int i = 0; i < dispList.size(); i++) {
			deleteList.append(dispList.getString(i), null);
		}
		final Command okCom = new Command("Löschen", Command.OK, 1);
		final Command cancelCom = new Command("Abbrechen", Command.CANCEL, 1);
		deleteList.addCommand(okCom);
		deleteList.addCommand(cancelCom);
		deleteList.setCommandListener(new CommandListener() {

			public void commandAction(Command c, Displayable s) {
				if (c == okCom) {
					boolean[] flags = new boolean[deleteList.size()];
					deleteList.getSelectedFlags(flags);
					// Deletes from the end so removing an entry does not shift entries still to be
					// checked; with flags at 1 and 3, deleting 3 first leaves index 1 in place.
					for (int i = deleteList.size() - 1; i >= 0; i--) {
						if (flags[i] == true) {
							dispList.delete(i);
						}
					}
					display.setCurrent(dispList);
					try {
						storeList();
					} catch (Exception e) {
						alert("Speichern nicht möglich", e);
					}
				} else if (c == cancelCom) {
					display.setCurrent(dispList);
				}
			}
		});
		display.setCurrent(deleteList);
	}

	/**
	 * List position i maps to record id i+1: existing records are overwritten and extra entries
	 * are appended. Example: 3 entries over 5 records rewrites records 1 to 3 and blanks 4 and 5,
	 * so the record count never shrinks.
	 */
	private void storeList() throws RecordStoreException, IOException {
		int entries = dispList.size();
		boolean[] flags = new boolean[entries];
		dispList.getSelectedFlags(flags);
		for (int i = 0; i < entries; i++) {
			Artikel article = new Artikel(flags[i], dispList.getString(i));
			byte[] record = article.getBytes();
			if (i + 1 <= store.getNumRecords()) {
				store.setRecord(i + 1, record, 0, record.length);
			} else {
				store.addRecord(record, 0, record.length);
			}
		}
		// overwrite leftover records with empty articles, which loadList skips
		byte[] dummyRecord = new Artikel().getBytes();
		for (int i = entries + 1; i <= store.getNumRecords(); i++) {
			store.setRecord(i, dummyRecord, 0, dummyRecord.length);
		}
	}

	private void createNewList() throws IOException, RecordStoreException {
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

	private void loadList() throws RecordStoreException, IOException {
		// Record ids run from 1 to the record count, so this walks every record in list order and
		// appends each named article with its checked state.
		for (int i = 1; i <= store.getNumRecords(); i++) {
			byte[] record = store.getRecord(i);
			Artikel a = new Artikel();
			a.setBytes(record);
			if (a.getName().compareTo("") != 0) {
				dispList.append(a.getName(), null);
				dispList.setSelectedIndex(i-1, a.isSelected());
			}
		}
	}

	/**
	 * Uses Display.getDisplay directly because the display field is still null when this runs from
	 * the constructor; the alert closes after 2000 ms.
	 */
	private void alert(String msg, Exception e) {
		Alert alert = new Alert("Fehler", msg, null, AlertType.ERROR);
		alert.setTimeout(2000);
		Display.getDisplay(this).setCurrent(alert);
		System.out.println(msg + e);
	}
}
