/*
 * Shows a multiple-choice shopping list seeded with six entries and offers commands to add an
 * entry through a reusable form or to remove several entries through a freshly built selection
 * list. The constructor creates the main list, the form and the list's listener. startApp shows
 * the list, and every listener returns to it through the shared display field. insertArticle
 * places added entries in case-insensitive alphabetical order, and deleteArticles copies the
 * current entries so that selected positions map one-to-one onto the main list.
 */
package zalvetec;

import javax.microedition.lcdui.Choice;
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

public class EinkaufsListeUI extends MIDlet
{
    /**
     * Holds the shopping entries; insertArticle can only keep them ordered because the seeded
     * entries are already alphabetical.
     */
    private List     dispList       = new List ("Einkaufsliste", Choice.MULTIPLE);
    private Display  display;

    private Command  exitCom;
    private Command  insertCom;
    private Command  deleteCom;
    private Form     newArticleForm;

    public EinkaufsListeUI ()
    {
        dispList.append("Bier" ,   null);
        dispList.append("Brot" ,   null);
        dispList.append("Datteln", null);
        dispList.append("Eier",    null);
        dispList.append("Fisch",   null);
        dispList.append("Zucker",  null);

        // The form is built once and reused, so its text field keeps whatever it holds between
        // visits unless a listener clears it.
        newArticleForm = createNewArticleForm();
        
        exitCom = new Command("Exit", Command.EXIT, 1);
        dispList.addCommand(exitCom);
        insertCom = new Command("Insert", Command.SCREEN, 1);
        dispList.addCommand(insertCom);
        deleteCom = new Command("Delete Articles", Command.SCREEN, 2);
        dispList.addCommand(deleteCom);

        dispList.setCommandListener (new CommandListener()
        {
            public void commandAction (Command c, Displayable s)
            {
                if (c == exitCom)
                {
                    try
                    {
                        // The empty destroyApp runs first, then notifyDestroyed tells the platform
                        // that the MIDlet has finished.
                        destroyApp(false);
                        notifyDestroyed();
                    }
                    catch ( MIDletStateChangeException e )
                    {
                        e.printStackTrace();
                    }
                }
                else if (c == insertCom)
                {
                    display.setCurrent(newArticleForm);
                }
                else if (c == deleteCom)
                {
                    // Each press builds a new deletion screen, so it reflects the entries as they
                    // are at that moment, including ones added through the form.
                    deleteArticles();
                }
            }
        });
    }

    /**
     *  Zerstört die Anwendung. Diese Methode muss (genau wie pauseApp)
     * explizit in einer Subklasse implementiert werden.
     */
    protected void destroyApp ( boolean unconditional )
        throws MIDletStateChangeException
    {
    }

    /**
     *  Pausiert die Anwendung.
     */
    protected void pauseApp ()
    {
    }

    /**
     *  Startet die Anwendung.
     */
    protected void startApp ()
        throws MIDletStateChangeException
    {
        // Only the first start fetches the display and shows the list; a start after a pause
        // leaves the current screen as it is.
        if ( display == null )
        {
            display = Display.getDisplay(this); 
            display.setCurrent(dispList);
        }
    }
    
    private Form createNewArticleForm()
    {
        final Form form = new Form("Neuer Artikel");

        final TextField textEingabe = new TextField("Neuer Eintrag:",
                                                  null,
                                                  40, TextField.ANY);
        form.append(textEingabe);

        final Command okCom     = new Command("OK", Command.OK, 1);
        final Command cancelCom = new Command("Cancel", Command.CANCEL, 2);
        form.addCommand(okCom);
        form.addCommand(cancelCom);

        form.setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable s)
            {
                if (c == okCom)
                {
                    // The field is cleared here and on cancel so the next visit to the form starts
                    // empty.
                    insertArticle(textEingabe.getString());
                    textEingabe.setString("");
                    display.setCurrent(dispList);
                }
                else if (c == cancelCom)
                {
                    textEingabe.setString("");
                    display.setCurrent(dispList);
                }
            }
        });
        return form;
    }
    
    private void insertArticle(String article)
    {
        // Null or empty input is ignored, so pressing OK on an empty field adds nothing.
        if (article != null && article.compareTo("") != 0)
        {
            int i = 0;

            // Stops at the first entry whose lower-case text is not smaller than the new one. For
            // example, "Eis" passes Bier, Brot, Datteln and Eier and stops at Fisch, so i is 4. An
            // equal entry also stops the scan, so a duplicate goes in front of it. If nothing
            // stops the scan, i equals size and the entry is appended.
            while (i < dispList.size() &&
                   article.toLowerCase().compareTo(
                   dispList.getString(i).toLowerCase()) > 0)
            {
                i++;
            }
            dispList.insert(i, article, null);
        }
    }

    private void deleteArticles()
    {
        // Deletion does not use the marks set on the main list; the user selects entries again on
        // this separate list.
        final List deleteList = new List("Elemente löschen", Choice.MULTIPLE);

        deleteList.setTicker(new Ticker("Wählen Sie Elemente zum löschen aus"));
        
        // Copies the entries in the same order, so index i here names the same entry as index i in
        // dispList.
        for (int i = 0; i < dispList.size(); i++)
        {
            deleteList.append(dispList.getString(i), null);
        }

        final Command okCom     = new Command("Löschen", Command.OK, 1);
        final Command cancelCom = new Command("Zurück", Command.CANCEL, 1);
        deleteList.addCommand(okCom);
        deleteList.addCommand(cancelCom);

        deleteList.setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable s)
            {
                if (c == okCom)
                {
                    // The flags are sized to the copy, which still matches dispList because no
                    // listener changes dispList while this screen is current.
                    boolean[] flags = new boolean[deleteList.size()];
                    deleteList.getSelectedFlags(flags);

                    // Deletes from the highest index down so that a removal never shifts an entry
                    // still to be checked. With flags at 1 and 3, deleting 3 first leaves index 1
                    // on the right entry, whereas deleting 1 first would move the old entry 3 to
                    // index 2.
                    for (int i = deleteList.size() - 1; i >= 0; i--)
                    {
                        if (flags[i] == true)
                        {
                            dispList.delete(i);
                        }
                    }
                    display.setCurrent(dispList);
                }
                else if (c == cancelCom)
                {
                    display.setCurrent(dispList);
                }
            }
        });
        // The new list is shown directly. After either command returns to the main list, nothing
        // keeps a reference to it, and the next Delete builds another.
        display.setCurrent(deleteList);
    }
}
