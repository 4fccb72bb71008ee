package testsupport;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts a MIDlet in MicroEmulator without a window and drives it through the emulator's own
 * dispatch, as the phone's keys would. Record stores are files under a fresh user.home, so a
 * second start in the same JVM reads what the first left.
 */
public final class Phone {
    static {
        try {
            File home = Files.createTempDirectory("phone").toFile();
            System.setProperty("user.home", home.getPath());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Phone() {
    }

    public static void start(final String midletClass) throws Exception {
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", midletClass});
        waitFor(new Check() {
            public boolean ok() {
                return MIDletBridge.getCurrentMIDlet().getClass().getName().equals(midletClass)
                    && display().getCurrent() != null;
            }
        });
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** The current screen, once all events queued before have been handled. */
    public static Displayable current() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        display().getDisplay().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
        return display().getCurrent();
    }

    /** Fires the command with this label from the current screen's command list. */
    public static void fire(String label) throws Exception {
        Displayable screen = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                display().commandAction((Command) c, screen);
                current();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen.getTitle());
    }

    /** The text field of the current form. */
    public static TextField textField() throws InterruptedException {
        return (TextField) ((Form) current()).get(0);
    }

    /** Types a name into the text field of the current form. */
    public static void type(String text) throws InterruptedException {
        textField().setString(text);
    }

    /** The list's entries, each marked entry followed by "*". */
    public static String strings(List list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            s.append(i == 0 ? "" : ",").append(list.getString(i));
            s.append(list.isSelected(i) ? "*" : "");
        }
        return s.toString();
    }

    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    public static void waitFor(Check check) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !check.ok(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }
}
