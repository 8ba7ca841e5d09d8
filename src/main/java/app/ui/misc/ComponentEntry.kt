package app.ui.misc

/** One registered component: the value MultiRoleHandler keeps under the ComponentKey class. */
class ComponentEntry(@JvmField val value: Any?)
