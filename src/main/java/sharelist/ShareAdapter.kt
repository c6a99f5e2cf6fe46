/*
 * Binds a list of ShowingUrlItem rows into a RecyclerView, showing each row's share time and
 * expiry date. Rows whose Status is 2 show cancel and share buttons, and all other rows show a
 * status view instead. Button taps are passed to the ShareActionListener with the row position
 * captured at bind time.
 */
package sharelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ShareItemBinding
import com.elreno.video.model.ShowingUrlItem

class ShareAdapter(private val items: ArrayList<ShowingUrlItem>, private val listener: ShareActionListener) :
    RecyclerView.Adapter<ShareViewHolder>() {

    // 第一个按钮点击
    private fun onCancelClick(pos: Int, view: View) {
        listener.onItemCancel(pos)
    }

    // 第二个按钮点击
    private fun onShareClick(pos: Int, view: View) {
        listener.onItemShare(pos)
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        val item: ShowingUrlItem = items[position]

        holder.binding.expiryDateText.text = item.ExpiryDate
        holder.binding.shareTimeText.text = item.ShareTime

        // Only status 2 gets the action buttons; any other value, such as 1 or 3, hides both
        // buttons and shows the status view.
        if (item.Status == 2) {
            holder.binding.cancelButton.visibility = View.VISIBLE
            holder.binding.shareButton.visibility = View.VISIBLE
            holder.binding.statusView.visibility = View.GONE
        } else {
            holder.binding.cancelButton.visibility = View.GONE
            holder.binding.shareButton.visibility = View.GONE
            holder.binding.statusView.visibility = View.VISIBLE
        }

        // The position is captured when the row is bound, so a tap reports that index even if the
        // list changes without a rebind.
        holder.binding.cancelButton.setOnClickListener { view -> onCancelClick(position, view) }
        holder.binding.shareButton.setOnClickListener { view -> onShareClick(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ShareItemBinding.inflate(inflater, parent, false)
        return ShareViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
