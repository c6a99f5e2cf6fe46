/*
 * Renders one introduction page from an IntroduceData stored as a Parcelable under the argument
 * key "introduce". newInstance writes that argument, and initViews reads it back to set the texts
 * and icon. initViews also selects one of three indicator dots by index, and on index 2 shows a
 * start button. The button opens login when the app token is empty and the main screen otherwise.
 */
package com.elreno.cloud.introduce

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemRowBinding
import com.elreno.cloud.CloudApplication
import com.elreno.cloud.MainActivity
import com.elreno.cloud.R
import com.elreno.cloud.fragment.BaseBindingFragment
import com.elreno.cloud.login.LoginActivity
import image.ImageLoader

class IntroduceFragment : BaseBindingFragment<ItemRowBinding>() {
    private var introduceData: IntroduceData? = null

    companion object {
        @JvmStatic
        fun newInstance(data: IntroduceData): IntroduceFragment {
            return IntroduceFragment().apply {
                // The key must match the one read in initViews. Arguments are restored when
                // Android recreates the fragment, which constructor parameters would not be.
                arguments = Bundle().apply { putParcelable("introduce", data) }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        binding = ItemRowBinding.inflate(inflater, container, false)
    }

    override fun loadData() {

    }

    override fun initViews() {
        // If the arguments or the key are missing, introduceData stays null. The texts are then
        // set to null, no image loads, no dot is selected, and the button keeps its layout
        // visibility.
        introduceData = arguments?.getParcelable("introduce")
        binding.headingText.text = introduceData?.title
        binding.descriptionText.text = introduceData?.des
        introduceData?.let {
            ImageLoader.with(context).load(it.imageRes).into(binding.iconImage)
        }
        // Highlight the indicator dot of the current page
        binding.leftDivider.setBackgroundResource(if (introduceData?.index == 0) R.drawable.shape_bullet_circle_selected else R.drawable.shape_bullet_circle_normal)
        binding.middleDivider.setBackgroundResource(if (introduceData?.index == 1) R.drawable.shape_bullet_circle_selected else R.drawable.shape_bullet_circle_normal)
        binding.rightDivider.setBackgroundResource(if (introduceData?.index == 2) R.drawable.shape_bullet_circle_selected else R.drawable.shape_bullet_circle_normal)
        // The entry button is only shown on the last page
        if (introduceData?.index == 2){
            binding.startText.visibility = View.VISIBLE
        }

        // The listener is attached on every page, but only the index 2 page is made visible by
        // this code. The token is checked at click time, not when the view is built.
        binding.startText.setOnClickListener {
            if (TextUtils.isEmpty(CloudApplication.getInstance().getToken())) {
                LoginActivity.launchLogin(activity)
            } else {
                MainActivity.startWithTab(activity, "")
            }
        }
    }


    /**
     * writeToParcel and createFromParcel must use the same order: two strings, then two ints.
     * Reordering either one would swap title with des, or imageRes with index.
     */
    class IntroduceData(val title: String, val des: String, val imageRes: Int, val index: Int) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(title)
            writeString(des)
            writeInt(imageRes)
            writeInt(index)
        }

        /**
         * Returns 0 because the parcel carries no file descriptors.
         */
        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntroduceData> = object : Parcelable.Creator<IntroduceData> {
                // The non-null assertions throw if a string read back is null. writeToParcel never
                // writes null, because title and des are non-null Strings.
                override fun createFromParcel(parcel: Parcel): IntroduceData = IntroduceData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
                override fun newArray(size: Int): Array<IntroduceData?> = arrayOfNulls(size)
            }
        }
    }
}
