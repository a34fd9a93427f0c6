/*
 * Exposes one shared stream of client-list states that reloads on refresh and whenever the current
 * organisation emits. Each organisation emission yields Idle when projects are off. Otherwise it
 * fetches clients for the constructor's organisationId and sorts them by ClientNameComparator.
 */
package com.solrorex.keeping.clients

import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import net.elrarix.Result
import net.elrarix.mapResult

class ClientsStore(private val organisationId: Int,
                   private val organisationInteractor: CurrentOrganisationProvider,
                   private val clientsService: ClientsService) : ClientsInteractor {

    private val refreshSubject = PublishSubject.create<Unit>()

    /**
     * Lazy and shared through replay(1).refCount(): late subscribers get the latest state. After
     * all of them unsubscribe, the next one restarts the chain, and startWith triggers a fresh
     * load.
     */
    private val clients by lazy {
        refreshSubject
                .startWith(Unit)
                .switchMap {
                    organisationInteractor.observeCurrentOrganisation()
                }
                .map {
                    it.projectsAndTasksSetting
                }
                .flatMapSingle { setting ->
                    // Clients are only loaded when the organisation uses projects.
                    if (!setting.hasProjects) {
                        Single.just(Result.success(ClientsListState.Idle))
                    } else {
                        clientsService.fetchClients(organisationId).mapResult { clients ->
                            ClientsListState.ClientsList(clients.sortedWith(ClientNameComparator))
                        }
                    }
                }
                .replay(1)
                .refCount()
    }

    override fun refresh() {
        refreshSubject.onNext(Unit)
    }

    override fun observeClients(): Observable<Result<ClientsListState>> {
        return clients
    }

}
