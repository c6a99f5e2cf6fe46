/*
 * Holds the inflated share row binding so the adapter can reach its views.
 */
package sharelist

import androidx.recyclerview.widget.RecyclerView
import binding.ShareItemBinding

class ShareViewHolder(val binding: ShareItemBinding) : RecyclerView.ViewHolder(binding.root)
