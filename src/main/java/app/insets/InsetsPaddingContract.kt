package app.insets

/** What InsetsPaddingListener is taken as where its insets padding is applied. */
interface InsetsPaddingContract
