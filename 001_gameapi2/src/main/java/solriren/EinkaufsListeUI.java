package solriren;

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

/**
 * Die Einkaufsliste als MIDlet
 *
 *
 */
public class EinkaufsListeUI extends MIDlet {

  //liest Daten aus RecordStore "einkaufsliste" in dispList ein
  //löscht und bearbeitet Elemente von dispList
  //speichert die Daten dann wieder in RecordStore

  private List dispList; //Anzeige der Liste
  private Display display;
  private Command exitCom, insertCom, deleteCom, deselectAllCom; //Kommandos
  private Form newArticleForm; //Formular zum Anlegen eines neuen Artikel
  private RecordStore store; //RecordStore
  private final String RECORD_NAME = "einkaufsliste"; //Name des RecordStore


  public EinkaufsListeUI() {

    //anzuzeigende Liste anlegen
    dispList = new List("Einkaufsliste", List.MULTIPLE);
    
    //RecordStore öffnen oder, falls noch nicht vorhanden, erzeugen
    try {
      // The store is created if it is missing and can only be used by this MIDlet suite.
      store = RecordStore.openRecordStore(RECORD_NAME, true, RecordStore.AUTHMODE_PRIVATE, true);
      // An empty store means a first start: the default articles are written as records 1 to 6 in
      // list order.
      if (store.getNumRecords() == 0) {
//falls Record Store leer ist, neuen Datensatz anlegen
	createNewList();
      } else {
	loadList();
      }
    } catch (Exception e) {
      alert("Konstruktor: Daten können nicht gespeichert werden!", e);
    }

    //Formular zum Anlegen neuer Artikel erzeugen
    newArticleForm = createNewArticleForm();

    //Kommandos einfügen und Listener zuweisen
    exitCom = new Command("Exit", Command.EXIT, 1);
    dispList.addCommand(exitCom);
    insertCom = new Command("Insert", Command.SCREEN, 1);
    dispList.addCommand(insertCom);
    deleteCom = new Command("Delete Articles", Command.SCREEN, 2);
    dispList.addCommand(deleteCom);
    deselectAllCom = new Command("Deselect all", Command.SCREEN, 3);
    dispList.addCommand(deselectAllCom);
    dispList.setCommandListener(new CommandListener() {
      public void commandAction(Command command, Displayable displayable) {
        if (command == exitCom) {
          try {
            // notifyDestroyed does not call destroyApp itself, so it is called here first to save
            // the list and close the store.
            destroyApp(false);
            notifyDestroyed();
          } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
          }
        } else if (command == insertCom) {
          display.setCurrent(newArticleForm);
        } else if (command == deleteCom) {
          deleteArticles();
        } else if (command == deselectAllCom) {
          // A new boolean array is all false, so every entry is deselected.
          boolean[] falseFlags = new boolean[dispList.size()];
          dispList.setSelectedFlags(falseFlags);
        }
      }
    });
  }

  protected void destroyApp(boolean unconditional)
                                throws MIDletStateChangeException {
    //Programmende
    //Daten speichern, RecordStore schließen
    try {
      // The selection flags are stored too, so checked items are still checked after a restart.
      storeList(); //Daten speichern
      store.closeRecordStore(); //RecordStore schließen
    } catch (Exception e) {
      alert("Speichern nicht möglich", e);
    }
  }

  protected void pauseApp() {
  }

  protected void startApp() throws MIDletStateChangeException {
    // startApp runs again after a pause. The check keeps the current screen instead of returning
    // to the list.
    if (display == null) {
      display = Display.getDisplay(this);
      display.setCurrent(dispList);
    }
  }

  private Form createNewArticleForm() {
    //Formular zum Anlegen neuer Artikel erzeugen

    Form form = new Form("Neuer Artikel");
    // Input is limited to 40 characters.
    final TextField textEingabe = new TextField("Neuer Eintrag:", null, 40,
                                                TextField.ANY);
    form.append(textEingabe);
    final Command okCom = new Command("OK", Command.OK, 1);
    final Command cancelCom = new Command("Cancel", Command.CANCEL, 2);
    form.addCommand(okCom);
    form.addCommand(cancelCom);
    form.setCommandListener(new CommandListener() {
      public void commandAction(Command command, Displayable displayable) {
        if (command == okCom) {
          insertArticle(textEingabe.getString()); //speichern
          // The field is cleared so the form opens empty the next time.
          textEingabe.setString("");
          display.setCurrent(dispList);
        } else if (command == cancelCom) {
          textEingabe.setString("");
          display.setCurrent(dispList);
        }
      }
    });

    return form;
  };

  private void insertArticle(String article) {
    // neuen Artikel anlegen und in der Liste einfügen
    if (article != null) {
      // An empty input string adds nothing and writes nothing to the store.
      if (0 != article.compareTo("")) {
        //Den Einsatzpunkt finden
        int index = 0;
        // Case-insensitive sorted insert. The loop stops at the first entry that is not smaller,
        // so a duplicate goes before its equal. For example, "butter" in [Bier, Käse] gets index
        // 1.
        while (index < dispList.size()
               && article.toLowerCase().compareTo(dispList.getString(index).
            toLowerCase()) > 0) {
          index++;
        }

        //einfügen an gefundener Position
        dispList.insert(index, article, null);

        //abspeichern
        try {
          storeList();
        } catch (Exception e) {
          alert("Speichern nicht möglich", e);
        }
      }
    }
  }

  private void deleteArticles() {
    //löschen von Artikeln aus der Liste
    //dazu wird ein neuere List-Objekt angezeigt, mit der die Artikel
    //dann gelöscht werden

    final List deleteList = new List("Elemente löschen", List.MULTIPLE);

    deleteList.setTicker(new Ticker("Wählen Sie Elemente zum löschen aus"));

    //Liste besetzen : Kopie von dispList
    for (int i = 0; i < dispList.size(); i++) {
      deleteList.append(dispList.getString(i), null);
    }

    //die Commands für deleteList erzeugen
    final Command okCom = new Command("Löschen", Command.OK, 1);
    final Command cancelCom = new Command("Abbrechen", Command.CANCEL, 1);
    deleteList.addCommand(okCom);
    deleteList.addCommand(cancelCom);
    deleteList.setCommandListener(new CommandListener() {
      public void commandAction(Command command, Displayable displayable) {
        if (command == okCom) {
          boolean[] flags = new boolean[deleteList.size()];
          deleteList.getSelectedFlags(flags);
          //von hinten nach vorne löschen!!!!!!!!!!
          for (int i = deleteList.size() - 1; i >= 0; i--) {
            if (flags[i]) {
              dispList.delete(i);
            }
          }
          display.setCurrent(dispList);

          try {
            storeList();
          } catch (Exception e) {
            alert("Speichern nicht möglich", e);
          }
        } else if (command == cancelCom) {
          display.setCurrent(dispList);
        }
      }
    });
    display.setCurrent(deleteList);
  }

  private void storeList() throws RecordStoreException, IOException {
    //Speichern der Liste

    //Anzahl - eigentlich könnte man den gesamten Record Store löschen
    // und neu anlegen
    int entries = dispList.size();

    //Auswahlinfo für dispList
    boolean[] flags = new boolean[entries];
    dispList.getSelectedFlags(flags);

    Artikel item;
    byte[] record;

    for (int i = 0; i < entries; i++) {
      //Artikel einfügen mit Auswahlinfo
      item = new Artikel(flags[i], dispList.getString(i));
      record = item.getBytes();

      //RecordStore speichern
      if (i + 1 <= store.getNumRecords()) {
        store.setRecord(i + 1, record, 0, record.length);
      } else {
        store.addRecord(record, 0, record.length);
      }
    }

    byte[] dummyRecord = (new Artikel()).getBytes();
    // Records are never deleted, so those past the list length are overwritten with an empty
    // Artikel, and loadList skips records with an empty name.
    for (int i = entries + 1; i <= store.getNumRecords(); i++) {
      store.setRecord(i, dummyRecord, 0, dummyRecord.length);
    }
  }

  private void createNewList() throws IOException, RecordStoreException {
    //Record-Store neu anlegen .. es wird pro Artikel ein neuer Datensatz
    //im Record Store angelegt
    Artikel item = new Artikel("Bier");
    byte[] record = item.getBytes();
    store.addRecord(record, 0, record.length);
    dispList.append(item.getName(), null);
    item = new Artikel("Butter");
    record = item.getBytes();
    store.addRecord(record, 0, record.length);
    dispList.append(item.getName(), null);
    item = new Artikel("Käse");
    record = item.getBytes();
    store.addRecord(record, 0, record.length);
    dispList.append(item.getName(), null);
    item = new Artikel("Wasser");
    record = item.getBytes();
    store.addRecord(record, 0, record.length);
    dispList.append(item.getName(), null);
    item = new Artikel("Wurst");
    record = item.getBytes();
    store.addRecord(record, 0, record.length);
    dispList.append(item.getName(), null);
    item = new Artikel("Zucker");
    record = item.getBytes();
    store.addRecord(record, 0, record.length);
    dispList.append(item.getName(), null);
  }

  private void loadList() throws RecordStoreException, IOException {
    //laden der Liste

    byte[] record; //Record-Array wird vorbereitet
    Artikel item; //Artikel-Objekt wird vorbereitet

    //einlesen der Daten im Record-Store
    for (int i = 1; i <= store.getNumRecords(); i++) {
      //Record aus dem Record-Store auslesen
      record = store.getRecord(i);

      //Record wird in das Artikel-Objekt umgewandelt
      item = new Artikel();
      item.setBytes(record);

      //Artikel wird in die Liste eingefügt
      if (0 != item.getName().compareTo("")) {
        dispList.append(item.getName(), null);
        // Record i is shown at position i - 1. This holds because storeList writes empty records
        // only after all entries, so no gap can come before a kept entry.
        dispList.setSelectedIndex(i - 1, item.isSelected());
      }
    }
  }

  private void alert(String msg, Exception e) {
    Alert alert = new Alert("Fehler", msg, null, AlertType.ERROR);
    // The alert closes after 2000 ms and the previous screen comes back.
    alert.setTimeout(2000);
    Display.getDisplay(this).setCurrent(alert);

    System.out.println(msg + e);
  }
}
