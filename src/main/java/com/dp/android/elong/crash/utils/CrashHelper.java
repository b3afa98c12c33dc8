/*
 * Parses a Throwable's stack trace text into the fields of a crash report: a first-line summary
 * with object hashes masked, the app activity most likely involved, and the app frame where it
 * happened. The work runs once in the constructor, reached through create, and the getters and
 * toString only format the stored results. Native crashes supply their own trace text and take
 * their site from its lines regardless of package.
 */
package com.dp.android.elong.crash.utils;

import android.text.TextUtils;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.lib.crash.exception.NativeCrashException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashHelper
{
  private String activityName;
  private String errorSummary;
  private String crashSite;
  private String stackTrace;
  /**
   * Used as the activity name when no app activity frame is found; getActivityName falls back
   * further to "UNKNOWN" when this is null.
   */
  private String fallbackName;
  private Throwable throwable;

  private CrashHelper(String fallbackName, Throwable throwable)
  {
    this.fallbackName = fallbackName;
    this.throwable = throwable;
    parseStackTrace();
  }

  public static CrashHelper create(String fallback, Throwable throwable) {
    return new CrashHelper(fallback, throwable);
  }

  private void parseStackTrace()
  {
    try {
      this.stackTrace = extractStackTrace(this.throwable);
      String[] lines = this.stackTrace.split("\n");
      if ((lines == null) || (lines.length == 0)) {
        return; }
      // Masks hex hash suffixes, e.g. "View@1a2b3c" becomes "View[???]".
      this.errorSummary = lines[0].replaceAll("(@[0-9a-fA-F]+)", "[???]");
      // Set after a "Caused by:" line so that the cause's frames take precedence.
      int i = 0;
      for (String line : lines)
      {
        if (line.contains("Caused by:")) {
          i = 1;
        }
        // App frames: the first, or the first after a "Caused by:" line, sets the crash site; an
        // activity name is taken the same way, but only from frames under com.dp.android. or
        // com.elong. that match the activity pattern.
        if ((line.contains("com.velralio")) || (line.contains("com.dp.android")) || (line.contains("com.dp.elong")))
        {
          if (((TextUtils.isEmpty(this.activityName)) || (i != 0)) && (line.matches(".*com\\.(dp\\.android|elong)\\..+?\\.\\w*(Activity).*")))
          {
            this.activityName = matchActivityName(line);
          }
          if ((TextUtils.isEmpty(this.crashSite)) || (i != 0)) {
            this.crashSite = cleanLine(line);
            // Clearing the flag means only the first app frame after a cause overrides the earlier
            // values.
            i = 0;
          }
        }
        // For native crashes any line counts, so the site is the first line, replaced by each
        // "Caused by:" line that appears.
        if (((TextUtils.isEmpty(this.crashSite)) || (i != 0)) && ((this.throwable instanceof NativeCrashException))) {
          this.crashSite = cleanLine(line);
          i = 0;
        }
      }
      if (TextUtils.isEmpty(this.activityName))
        this.activityName = this.fallbackName;
    }
    catch (Exception t)
    {
      // A parsing failure is logged and leaves the fields as far as they had been set.
      LogWriter.logException("CrashHelper", 0, new CrashAnalyseException(t));
    }
  }

  private String getCrashSite() {
    return this.crashSite;
  }

  private String getErrorSummary() {
    return this.errorSummary;
  }

  public String getLocation() {
    StringBuffer sb = new StringBuffer();
    sb.append("异常定位:");
    sb.append("" + getCrashSite());

    return sb.toString();
  }

  public String getReportSummary() {
    StringBuffer sb = new StringBuffer();
    sb.append("#异常界面:");
    sb.append("" + getActivityName());

    sb.append("\n");
    sb.append("#异常描述:");
    sb.append("" + getErrorSummary());

    return sb.toString();
  }

  public String getActivityName() {
    if (TextUtils.isEmpty(this.activityName)) {
      return this.fallbackName == null ? "UNKNOWN" : this.fallbackName;
    }
    return this.activityName;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("Crash[");
    sb.append(getReportSummary() + "\n");
    sb.append(getLocation());
    sb.append("]");

    return sb.toString();
  }

  public String getStackTrace()
  {
    return this.stackTrace;
  }

  /**
   * Native crashes carry their trace as text; for others it is printed into a string, which is
   * empty for a null throwable.
   */
  private String extractStackTrace(Throwable throwable)
  {
    if ((throwable instanceof NativeCrashException)) {
      NativeCrashException nt = (NativeCrashException)throwable;
      return nt.getStacktrace();
    }
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    if (throwable != null) {
      throwable.printStackTrace(printWriter);
    }
    String result = stringWriter.toString();
    printWriter.close();
    return result;
  }
  /**
   * Returns the first qualified activity class in the line, e.g.
   * "com.dp.android.app.MainActivity"; returns "" when the match contains "base" or "Base", which
   * leaves activityName free for a later frame.
   */
  private String matchActivityName(String input) {
    String activityName = "";
    if (!TextUtils.isEmpty(input)) {
      Pattern p = Pattern.compile("com\\.(dp\\.android|elong)\\.(\\w*\\.)+?\\w*(Activity)");
      Matcher m = p.matcher(input);
      if (m.find()) {
        String itemS = m.group();
        if ((!TextUtils.isEmpty(itemS)) && (!itemS.contains("base")) && (!itemS.contains("Base")))
          activityName = itemS;
      }
    }
    return activityName;
  }

  /**
   * Removes every occurrence of "at" and trims, e.g. "at com.x.Foo.run(Foo.java:5)" gives
   * "com.x.Foo.run(Foo.java:5)"; empty or null input gives "".
   */
  private String cleanLine(String input)
  {
    return (!TextUtils.isEmpty(input)) ? input.replace("at", "").trim() : "";
  }
}
