// Stand-in for the host platform: its logger.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void info(String text, Object... args) {
        write(Level.INFO, text, args);
    }

    public void debug(String text, Object... args) {
        write(Level.FINE, text, args);
    }

    public void warn(String text, Object... args) {
        write(Level.WARNING, text, args);
    }

    public void error(String text, Object... args) {
        write(Level.SEVERE, text, args);
    }

    public void warn(Throwable e) {
        write(Level.WARNING, String.valueOf(e), e);
    }

    public void error(Throwable e) {
        write(Level.SEVERE, String.valueOf(e), e);
    }

    private void write(Level level, String text, Object... args) {
        if (!logger.isLoggable(level)) {
            return;
        }
        Throwable thrown = null;
        StringBuilder sb = new StringBuilder();
        String rest = text == null ? "null" : text;
        for (Object arg : args) {
            int at = rest.indexOf("{}");
            if (at < 0) {
                if (arg instanceof Throwable) {
                    thrown = (Throwable) arg;
                }
                continue;
            }
            sb.append(rest, 0, at).append(arg);
            rest = rest.substring(at + 2);
        }
        sb.append(rest);
        logger.log(level, sb.toString(), thrown);
    }
}
