/*
 * Reads and writes plain text on the system clipboard through ClipboardManager.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

    public static String getClipboardText(Context context) {
        ClipboardManager clipboardmanager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboardmanager == null) {
            return null;
        } else {
            ClipData clip = clipboardmanager.getPrimaryClip();
            // Only the first item of the primary clip is read. Null comes back when there is no
            // service, no clip, no items, or an item without text.
            if(clip!=null && clip.getItemCount()>0){
                ClipData.Item item = clip.getItemAt(0);
                String content=null;
                if(item!=null){
                    CharSequence text = item.getText();
                    if(text!=null){
                        content = text.toString();
                    }
                }
                return content;
            }
        }
        return null;
    }

    public static void setClipboardText(Context context, String text) {
        ClipboardManager clipboardmanager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "Label". Without a clipboard service the text is dropped and no
        // error is raised.
        ClipData clip = ClipData.newPlainText("Label", text);
        if(clipboardmanager != null) {
            clipboardmanager.setPrimaryClip(clip);
        }
    }
}
