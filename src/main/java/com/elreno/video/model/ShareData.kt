/*
 * Declares an empty class with no properties or behavior.
 */
package com.elreno.video.model

class ShareData {

}
