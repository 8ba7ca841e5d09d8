package app.ui.misc

/** The key class under which MultiRoleHandler keeps a component's value. */
class ComponentKey
