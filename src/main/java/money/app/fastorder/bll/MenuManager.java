/*
 * Loads a venue's menu for the rest of the app by passing the venue subscription straight to
 * RemoteMenuRepository; that repository is its only state.
 */
package money.app.fastorder.bll;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.dal.remote.RemoteMenuRepository;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Subscription;
import money.app.fastorder.data.model.menu.Menu;

public class MenuManager {

  private RemoteMenuRepository mRemoteMenuRepository;

  @Inject
  public MenuManager(RemoteMenuRepository remoteMenuRepository) {
    mRemoteMenuRepository = remoteMenuRepository;
  }

  /**
   * Adds no caching or error handling, so any exception from the repository call reaches the
   * caller unchanged.
   */
  public Menu fetchMenu(Subscription venueSubscription) throws SQLException, NotFoundException, NoInternetException, TimeoutException, GenericException, IOException {
    return mRemoteMenuRepository.getMenu(venueSubscription);
  }
}
