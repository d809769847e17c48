// Stand-in for the customer-service chat SDK's ConsultSource (the chat is a service not rebuilt
// here, so the stand-in keeps nothing of it).
package com.qiyukf.unicorn.api;

/**
 * Where a consultation was opened from.
 */
public class ConsultSource {

    /**
     * @param sourceUri   the page's address, may be empty
     * @param sourceTitle the page's title as the service staff would see it
     * @param custom      extra information, may be null
     */
    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
    }
}
