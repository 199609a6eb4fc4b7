/*
 * Dagger module with no provider methods, so it adds no bindings.
 */
package money.app.fastorder.injection;

@dagger.Module
public class FastOrderDataModule {
}
