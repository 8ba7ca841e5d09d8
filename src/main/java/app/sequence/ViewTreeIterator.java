/*
 * Serves two traversals, selected by kind. Kind 0 pulls items from the mapped sequence's source
 * iterator and passes each one through its transform in next. Kind 1 walks views in pre-order.
 * There, state is a stack of suspended parent iterators, and next returns the current view before
 * either descending into its children or unwinding finished levels. Both kinds reject remove.
 */
package app.sequence;

import app.collections.CollectionsKt;
import app.collections.ListMutations;
import app.markers.ReadOnlyMarker;
import app.view.ChildIterator;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

// Iterator over a mapped sequence (kind 0) or, depth first, over a view hierarchy (kind 1)
public final class ViewTreeIterator implements Iterator, ReadOnlyMarker
{
   public final int kind;
   public Iterator iterator;
   /**
    * Kind 0 keeps the MappedSequence whose transform is applied; kind 1 keeps the stack of parent
    * iterators.
    */
   public final Object state;

   public ViewTreeIterator(MappedSequence source) {
      this.kind = 0;
      this.state = source;
      this.iterator = source.source.iterator();
   }

   /**
    * The container behind the root iterator is never returned; iteration starts with the first
    * view that iterator yields.
    */
   public ViewTreeIterator(ChildIterator root) {
      this.kind = 1;
      this.state = new ArrayList();
      this.iterator = root;
   }

   @Override
   public final boolean hasNext()
   {
      switch(this.kind) {
      case 0:
         // hasNext on the current iterator is enough for kind 1 because next only stops unwinding
         // at a level with items left, or at the root once it and the stack are both exhausted.
         return this.iterator.hasNext();
      default:
         return this.iterator.hasNext();
      }
   }

   @Override
   public final Object next()
   {
      switch(this.kind) {
      case 0:
         return ((MappedSequence) this.state).transform.invoke(this.iterator.next());
      default:
         View current = (View) this.iterator.next();
         Object view = current instanceof ViewGroup ? current : null;
         Iterator childIterator = view != null ? new ChildIterator(((ViewGroup) view), 6) : null;

         // Descend into children; when a level is exhausted, pop back to the parent's iterator
         ArrayList stack = (ArrayList) this.state;
         if (childIterator != null && childIterator.hasNext()) {
            stack.add(this.iterator);
            this.iterator = childIterator;
         } else {
            // Runs after a leaf or an empty group. Example: the root yields A (children A1, A2)
            // and B, so next returns A, A1, A2, B; after A2 the child iterator is empty, so the
            // root iterator is popped and still has B.
            while(!this.iterator.hasNext() && !stack.isEmpty()) {
               Object head = CollectionsKt.last(stack);
               ListMutations.removeLast(stack);
               this.iterator = (Iterator) head;
            }
         }

         return current;
      }
   }

    @Override
    public final void remove()
    {
        switch (this.kind)
        {
            case 0:
            default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
