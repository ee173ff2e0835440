// Stand-in for the host app platform's product list adapter: plain, over the cursor it is given.
package app.core.ui

import android.database.Cursor
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xomodigital.azimov.adapters.BaseCursorAdapter

class ProductCursorAdapter(activity: FragmentActivity?, cursor: Cursor?, onClickListener: View.OnClickListener?, filter: String?) :
    BaseCursorAdapter(activity, cursor)
