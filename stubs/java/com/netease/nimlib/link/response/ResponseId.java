/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.link.response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseId {
    int sid();

    String[] cids();
}
