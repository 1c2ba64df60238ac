/*
 * Receives Meizu push messages purely through the inherited MeizuPushReceiver behaviour.
 */
package com.quatevik.ui.news

import org.android.agoo.mezu.MeizuPushReceiver

class MeizuTestReceiver : MeizuPushReceiver() {
}
