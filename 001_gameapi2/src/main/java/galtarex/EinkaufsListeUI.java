/*
 * Shows a multiple-choice shopping list seeded with six entries and lets the user add entries
 * through a separate form. The constructor builds both screens and wires their command listeners.
 * startApp then puts the list on the display, and the listeners switch between the two screens
 * through the shared display field. Typed entries go through insertArticle, which keeps the list
 * in case-insensitive alphabetical order.
 */
package galtarex;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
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
                    // display is set only in startApp, so this relies on the MIDlet having been
                    // started before any command arrives.
                    display.setCurrent(newArticleForm);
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
}
