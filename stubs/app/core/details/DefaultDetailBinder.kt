// Stand-in for the host app platform's default detail binder: plain.
package app.core.details

import com.xomodigital.azimov.contracts.DetailView
import com.xomodigital.azimov.data.DataObject
import com.xomodigital.azimov.providers.DetailBinder

class DefaultDetailBinder(dataObject: DataObject, view: DetailView) : DetailBinder
