/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package com.elreno.video.model

class ReportContent
