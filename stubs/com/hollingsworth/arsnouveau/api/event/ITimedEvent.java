// Stand-in for Ars Nouveau's ITimedEvent.
package com.hollingsworth.arsnouveau.api.event;

public interface ITimedEvent {
    void tick(boolean serverSide);

    boolean isExpired();
}
