/*
 * Sets up the app's root composable and the Koin dependency graph it runs on. App applies the
 * theme, starts Koin with the definitions from koinModule, and shows AppRootScreen inside that
 * context. koinModule maps each repository interface to a Realm-backed implementation that shares
 * the one Realm passed in. It also exposes the given DataStore to the identity and sync-info
 * repositories. Services and view models get their constructor arguments from these same
 * definitions.
 */
package com.belrolor.talberel

import androidx.compose.runtime.Composable
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.belrolor.talberel.data.HolyDayRepository
import com.belrolor.talberel.data.HoursToWorkRepository
import com.belrolor.talberel.data.IdentityRepository
import com.belrolor.talberel.data.IdentityRepositoryImpl
import com.belrolor.talberel.data.MemberDailyLogRepository
import com.belrolor.talberel.data.MemberFinanceReportRepository
import com.belrolor.talberel.data.MemberLeaveRepository
import com.belrolor.talberel.data.MemberRepository
import com.belrolor.talberel.data.MemberSalaryRepository
import com.belrolor.talberel.data.MemberTransactionRepository
import com.belrolor.talberel.data.RealmHolyDayRepository
import com.belrolor.talberel.data.RealmHoursToWorkRepository
import com.belrolor.talberel.data.RealmMemberDailyLogRepository
import com.belrolor.talberel.data.RealmMemberFinanceReportRepository
import com.belrolor.talberel.data.RealmMemberLeaveRepository
import com.belrolor.talberel.data.RealmMemberRepository
import com.belrolor.talberel.data.RealmMemberSalaryRepository
import com.belrolor.talberel.data.RealmMemberTransactionRepository
import com.belrolor.talberel.data.SyncInfoRepository
import com.belrolor.talberel.data.SyncInfoRepositoryImpl
import com.belrolor.talberel.services.MemberFinanceReportService
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.ui.HomeViewModel
import com.belrolor.talberel.ui.hoursToWork.HoursToWorkViewModel
import com.belrolor.talberel.ui.identity.IdentityViewModel
import com.belrolor.talberel.ui.member.MemberFinanceReportViewModel
import com.belrolor.talberel.ui.member.MemberLeavesViewModel
import com.belrolor.talberel.ui.member.MemberSalariesViewModel
import com.belrolor.talberel.ui.member.MemberTransactionsViewModel
import com.belrolor.talberel.ui.member.MembersViewModel
import com.belrolor.talberel.ui.sync.SyncViewModel
import com.belrolor.talberel.ui.theme.TalberelTheme
import io.realm.kotlin.Realm
import org.koin.compose.KoinApplication
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Injected objects inside AppRootScreen resolve from the Koin context started here, so they all
 * share the realm and dataStore passed to App.
 */
@Composable
fun App(
  realm: Realm,
  dataStore: DataStore<Preferences>,
) { TalberelTheme { KoinApplication(application = { modules(koinModule(realm, dataStore)) }) { AppRootScreen() } } }

/**
 * The caller creates and owns realm and dataStore; this function only captures them in
 * definitions.
 */
fun koinModule(
  realm: Realm,
  dataStore: DataStore<Preferences>,
): org.koin.core.module.Module {
  return module {
    // Koin builds each single lazily on first request and then reuses that one instance; every
    // Realm repository here wraps the same realm.
    single<MemberRepository> { RealmMemberRepository(realm) }
    single<MemberDailyLogRepository> { RealmMemberDailyLogRepository(realm) }
    single<MemberSalaryRepository> { RealmMemberSalaryRepository(realm) }
    single<MemberTransactionRepository> { RealmMemberTransactionRepository(realm) }
    single<HolyDayRepository> { RealmHolyDayRepository(realm) }
    single<HoursToWorkRepository> { RealmHoursToWorkRepository(realm) }
    single<MemberFinanceReportRepository> { RealmMemberFinanceReportRepository(realm) }
    single<MemberLeaveRepository> { RealmMemberLeaveRepository(realm) }
    // Registering the DataStore under DataStore<Preferences> lets the get() calls below resolve it
    // by type.
    single<DataStore<Preferences>> { dataStore }
    // get() takes its type from the implementation's constructor parameter and looks it up among
    // the definitions Koin knows.
    single<IdentityRepository> { IdentityRepositoryImpl(get()) }
    single<SyncInfoRepository> { SyncInfoRepositoryImpl(get()) }
    // singleOf calls the constructor with one resolved definition per parameter; a parameter type
    // with no matching definition fails when the service is first requested.
    singleOf(::MemberFinanceReportService)
    singleOf(::SyncService)
    singleOf(::HttpClient)

    // viewModelOf gives each requesting ViewModelStoreOwner its own instance instead of one
    // app-wide singleton, again resolving constructor parameters from Koin.
    viewModelOf(::MembersViewModel)
    viewModelOf(::HoursToWorkViewModel)
    viewModelOf(::HomeViewModel)
    viewModelOf(::MemberSalariesViewModel)
    viewModelOf(::MemberLeavesViewModel)
    viewModelOf(::MemberFinanceReportViewModel)
    viewModelOf(::MemberTransactionsViewModel)
    viewModelOf(::IdentityViewModel)
    viewModelOf(::SyncViewModel)
  }
}
