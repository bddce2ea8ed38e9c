package com.velmetra.libs.text;

public final class HtmlUtils {
   /** Escapes only &amp;, &lt; and &gt;: quotes and non-ASCII text stay as they are. */
   public static String escape(String text) {
      return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
   }
}
