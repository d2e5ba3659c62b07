/*
 * Builds a message by filling each %s in the template, left to right, with the string form of the
 * matching argument. Null arguments and toString calls that throw are tolerated. The args array is
 * overwritten in place with those strings before any substitution.
 */
package app.model;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class StringFormats {
  public static String lenientFormat(String template, Object... args) {
    int argIndex = 0;
    while (argIndex < args.length) {
      Object arg = args[argIndex];
      if (arg != null) {
        try {
          arg = arg.toString();
        } catch (Exception e) {
          // A failing toString is logged at WARNING and replaced by text naming the class, the
          // identity hash and the exception class.
          String objectToString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
          Logger logger = Logger.getLogger("com.google.common.base.Strings");
          Level level = Level.WARNING;
          StringBuilder sb = new StringBuilder("Exception during lenientFormat for ");
          sb.append(objectToString);
          logger.logp(level, "com.google.common.base.Strings", "lenientToString", sb.toString(), e);
          StringBuilder sb2 = new StringBuilder("<");
          sb2.append(objectToString);
          sb2.append(" threw ");
          sb2.append(e.getClass().getName());
          sb2.append(">");
          arg = sb2.toString();
        }
      } else {
        arg = "null";
      }
      args[argIndex] = arg;
      argIndex++;
    }
    StringBuilder sb3 = new StringBuilder(template.length() + (args.length * 16));
    int placeholderIndex = 0;
    int templateStart = 0;
    while (true) {
      // The loop stops at whichever runs out first, and any unmatched %s stays literally in the
      // output, so lenientFormat("a %s b %s", 1) gives "a 1 b %s".
      if (placeholderIndex >= args.length) {
        break;
      }
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      sb3.append(template, templateStart, placeholderStart);
      sb3.append(args[placeholderIndex]);
      templateStart = placeholderStart + 2;
      placeholderIndex++;
    }
    sb3.append(template, templateStart, template.length());
    // Arguments without a placeholder are appended in square brackets.
    if (placeholderIndex < args.length) {
      sb3.append(" [");
      sb3.append(args[placeholderIndex]);
      for (int remaining = placeholderIndex + 1; remaining < args.length; remaining++) {
        sb3.append(", ");
        sb3.append(args[remaining]);
      }
      sb3.append(']');
    }
    return sb3.toString();
  }
}
