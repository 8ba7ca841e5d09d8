/*
 * Holds one untyped target whose meaning depends on the constructor and on the method called: a
 * list of path entries for the group-tree search, a map for getById, an h_2 built from page
 * arguments for currentPage, a timeline window for the window checks, a push message for
 * toPayload, or another BaseWrapper for updateItems. Each method casts target to the type it
 * needs, so calling one on an instance built for another purpose throws ClassCastException. The
 * player methods also cast this to E_2, so they only work on subclasses of that type.
 */
package app.player

import androidx.camera.camera2.internal.z0_2
import androidx.collection.F_2
import androidx.collection.V_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.J_2
import androidx.compose.runtime.R0_2
import androidx.compose.runtime.U_2
import androidx.compose.runtime.e0_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.snapshots.q_2
import androidx.compose.runtime.snapshots.u_2
import androidx.compose.runtime.z_2
import androidx.media3.common.N_2
import androidx.media3.common.Timeline.Window as S_2
import androidx.media3.exoplayer.E_2
import androidx.media3.exoplayer.I_2
import androidx.media3.exoplayer.l0_2
import app.callbacks.RegisterCallback
import app.check.ThrowUtil
import app.device.DeviceOrientation
import app.errors.ArgumentErrors
import app.geometry.PackedOffset
import app.holder.IntHolder
import app.layout.LayoutSpec
import app.loader.NativeLoader
import app.messages.FailureTask
import app.messages.MessageLevel
import app.path.PathEntry
import app.registry.UnknownIdException
import app.seek.SeekUtil
import app.state.StateDefaults
import com.google.android.material.appbar.h_2
import com.optimove.android.optimobile.PushMessage
import org.json.JSONException

abstract class BaseWrapper : N_2 {

  @JvmField
  var target: Any? = null

  constructor(target: Any?) {
    this.target = target
  }

  /**
   * Kind 4 gives a timeline window for the window checks, 7 a map for getById, and any other value
   * a list that record appends to.
   */
  constructor(kind: Int) {
    target = when (kind) {
      4 -> S_2()
      7 -> HashMap<Any?, Any?>()
      else -> ArrayList<Any?>()
    }
  }

  constructor(currentPageOffsetFraction: Float, currentPage: Int) {
    val fraction = currentPageOffsetFraction.toDouble()
    // The comparisons are negated so a NaN fraction also fails and raises; 0.5 passes while 0.51
    // does not.
    if (!(-0.5 <= fraction) || !(fraction <= 0.5)) {
      ArgumentErrors.raise("currentPageOffsetFraction $currentPageOffsetFraction is not within the range -0.5 to 0.5")
    }
    val zero = PackedOffset.Zero
    androidx.compose.runtime.h_2.o(zero)
    target = h_2(currentPage, currentPageOffsetFraction, this)
    RegisterCallback()
    val defaultState = StateDefaults.defaultState
    val marker = U_2.c
    h0_2(defaultState, marker)
    val defaultEntry = StateDefaults.defaultEntry
    DeviceOrientation.prepare()
    e0_2(-1)
    e0_2(currentPage)
    val token = R0_2.a
    IntHolder(0)
    z_2(q_2.i().g())
    IntHolder(0)
    z_2(q_2.i().g())
    V_2.b()
    val emptyValue = androidx.collection.q_2.a
    androidx.collection.E_2()
    F_2()
    androidx.collection.E_2()
    androidx.compose.foundation.lazy.layout.c()
    androidx.compose.runtime.h_2.o(null)
    LayoutSpec.create(0, 0, 15)
    u_2()
    DeviceOrientation.newEntry()
    DeviceOrientation.newEntry()
    val initial = false
    androidx.compose.runtime.h_2.o(initial)
    androidx.compose.runtime.h_2.o(initial)
    androidx.compose.runtime.h_2.o(initial)
    androidx.compose.runtime.h_2.o(initial)
  }

  constructor()

  // Searches the group tree for the value and records every group on the way to it.
  fun recordPathTo(index: Int, group: J_2, value: Any?): Boolean {
    val children: ArrayList<*>? = group.a
    // A group with no child list ends the search successfully and is recorded with the caller's
    // index and no child.
    if (children == null) {
      record(index, group, null)
      return true
    }
    val size = children.size
    for (i in 0 until size) {
      val child = children[i]
      // Leaf entries are compared with value directly; any other child must be a J_2 group and is
      // searched recursively.
      if (child is androidx.compose.runtime.a_2) {
        if (child == value) {
          record(0, group, child)
          return true
        }
      } else {
        if (child !is J_2) {
          throw IllegalStateException("Unexpected child source info $child")
        }
        // A successful deeper search has already recorded its own groups, so this group is added
        // after them and the list runs from the innermost group outward; only the first match is
        // followed.
        if (recordPathTo(index, child, value)) {
          record(0, group, child)
          return true
        }
      }
    }
    // False means nothing matched beneath this group and nothing was recorded for it.
    return false
  }

  @Suppress("UNCHECKED_CAST")
  fun record(index: Int, group: J_2, child: Any?) {
    val entry = PathEntry(index, group, child)
    (target as ArrayList<Any?>).add(entry)
  }

  /**
   * A missing key throws UnknownIdException, while a key present with a null value fails at the
   * non-null assertion instead.
   */
  fun getById(id: String): Any {
    val entries = target as HashMap<*, *>
    if (!entries.containsKey(id)) {
      throw UnknownIdException(id)
    }
    val value = entries[id]
    return value!!
  }

  fun currentPage(): Int {
    return ((target as h_2).b as e0_2).g()
  }

  fun dispatchError(level: MessageLevel) {
    val session = target as z0_2
    z0_2.a(session, FailureTask(session, session.b as Exception))
  }

  /**
   * Looks up the window at the player's v() index into the shared target window, which is refilled
   * on each call; an empty timeline yields false without a lookup.
   */
  fun isCurrentWindowDynamic(): Boolean {
    val player = this as E_2
    val timeline = player.z()
    return !timeline.isEmpty && timeline.getWindow(player.v(), target as S_2, 0L).isDynamic
  }

  fun isCurrentWindowLive(): Boolean {
    val player = this as E_2
    val timeline = player.z()
    return !timeline.isEmpty && timeline.getWindow(player.v(), target as S_2, 0L).isLive
  }

  fun isPlaying(): Boolean {
    val player = this as E_2
    if (player.F() == 3 && player.E()) {
      player.d0()
      if (player.h0.n == 0) {
        return true
      }
    }
    return false
  }

  /**
   * Moves the single item at from toward to; with 5 items, from=1 and to=9, rangeEnd is 2 and
   * newIndex is min(9, 5-1)=4, so the item ends up last.
   */
  fun moveItem(from: Int, to: Int) {
    if (from != to) {
      val end = from + 1
      val player = this as E_2
      player.d0()
      ThrowUtil.checkArgument(from >= 0 && from <= end && to >= 0)
      val items = player.q
      val size = items.size
      val rangeEnd = Math.min(end, size)
      val newIndex = Math.min(to, size - (rangeEnd - from))
      // Nothing changes when from is past the end or the clamped target equals from.
      if (from < size && from != rangeEnd && from != newIndex) {
        val timeline = player.z()
        // K is incremented before the move, then the playlist is rebuilt from the moved items and
        // P, the new state comes from J, the same move is sent as message 19, and b0 publishes the
        // state.
        player.K++
        SeekUtil.moveRange(items, from, rangeEnd, newIndex)
        val order = player.P
        player.P = order
        val playlist = l0_2(items, player.P)
        val current = player.h0
        val updated = player.J(current, playlist, player.D(timeline, playlist, player.B(current), player.s(player.h0)))
        val movedOrder = player.P
        val internal = player.m
        val message = I_2(from, rangeEnd, newIndex, movedOrder)
        internal.h.a(19, message).b()
        player.b0(updated, 0, false, 5, -9223372036854775807L, -1, false)
      }
    }
  }

  fun recordIfEmpty(index: Int, value: Any?, group: J_2, data: Any?) {
    // Records an entry with a null child only when value is Composer.Empty.
    if (value != Composer.Empty) {
      return
    }
    record(index, group, null)
  }

  /**
   * Fills up to six keys, with url null when the message has none. If converting data throws
   * JSONException, the map comes back holding only id, title, message and actionId.
   */
  fun toPayload(actionId: String?): HashMap<String, Any?> {
    val message = target as PushMessage
    val map = HashMap<String, Any?>(6)
    try {
      map["id"] = message.id
      map["title"] = message.title
      map["message"] = message.message
      map["actionId"] = actionId
      map["data"] = NativeLoader.jsonToMap(message.data)
      if (message.url != null) {
        map["url"] = message.url.toString()
        return map
      }
      map["url"] = null
      return map
    } catch (e: JSONException) {
      e.printStackTrace()
      return map
    }
  }

  /**
   * Forwards to the BaseWrapper held in target; a null target makes this a no-op.
   */
  fun updateItems(items: List<*>) {
    val next = target as BaseWrapper?
    if (next == null) {
      return
    }
    next.applyItems(items)
  }

  /**
   * Empty by default, so updateItems has no effect unless the target's class overrides applyItems.
   */
  open fun applyItems(items: List<*>) {}

  open fun notifyChange(flag: Boolean, time: Long, code: Int) {}
}
