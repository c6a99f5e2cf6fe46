/*
 * Receives share or cancel taps, each carrying the tapped row's position.
 */
package sharelist

interface ShareActionListener {
    fun onItemShare(pos: Int)
    fun onItemCancel(pos: Int)
}
