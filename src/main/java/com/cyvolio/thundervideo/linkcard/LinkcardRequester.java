/*
 * Adds nothing to BaseRequestHelper; it gives the link card report its own request helper type.
 */
package com.cyvolio.thundervideo.linkcard;

import com.cyvolio.thunder.common.request.BaseRequestHelper;

public final class LinkcardRequester extends BaseRequestHelper {
}
