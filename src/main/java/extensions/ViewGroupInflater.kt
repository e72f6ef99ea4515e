package extensions

import android.view.LayoutInflater
import android.view.ViewGroup

/** The inflater of the parent's context, as the adapters' onCreateViewHolder read it. */
val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(context)
