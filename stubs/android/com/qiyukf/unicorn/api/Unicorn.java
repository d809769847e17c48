// Stand-in for the customer-service chat SDK's Unicorn (the chat is a service not rebuilt here):
// opening the chat shows a notice that it is not available.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public class Unicorn {

    private Unicorn() {
    }

    /**
     * Who is asking, for the service staff; the stand-in passes it to nobody.
     */
    public static void setUserInfo(String userId, String nickName) {
    }

    /**
     * Shows that the customer-service chat titled {@code title} is not available here.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, title + ": customer service chat is not available in this build", Toast.LENGTH_LONG).show();
    }
}
