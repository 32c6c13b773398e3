/*
 * Central entry point of the greenDAO schema: it holds the schema version, builds or removes every
 * table by handing off to each DAO's static createTable and dropTable, and registers each DAO
 * class so sessions can be opened. Control runs from an open helper, whose onCreate calls
 * createAllTables when a database file is new, to a DaoMaster built over the opened Database, and
 * then to DaoSession objects that share the master's database handle and its map of per-DAO
 * configurations. The create, drop and register lists name the same DAOs in the same order, so a
 * new entity needs a line in all three. Changing any table layout means raising SCHEMA_VERSION.
 */
package com.norradex.inforino.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 360): knows all DAOs.
*/

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The Android open helper stores this number in the database file. When a file with a lower
     * stored number is opened, onUpgrade runs with the old and new values, for example 359 and
     * 360. The same value goes to AbstractDaoMaster so the master and the helper agree on the
     * version.
     */
    public static final int SCHEMA_VERSION = 360;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE for a single entity. With ifNotExists false, a table
        // that already exists makes SQLite fail the statement, so true is the choice when some
        // tables may already be present.
        ComplimentaryPositionDao.createTable(db, ifNotExists);
        AddressDao.createTable(db, ifNotExists);
        AlbumDao.createTable(db, ifNotExists);
        AlbumPhotoDao.createTable(db, ifNotExists);
        AppointmentDao.createTable(db, ifNotExists);
        CardUploadDao.createTable(db, ifNotExists);
        CardUploadImageDao.createTable(db, ifNotExists);
        CardUploadParamsDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        CorrespondentDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        DeliveryPolygonDao.createTable(db, ifNotExists);
        DeliveryPricesDao.createTable(db, ifNotExists);
        DeliveryPriceTimedDao.createTable(db, ifNotExists);
        DeliveryRegionDao.createTable(db, ifNotExists);
        DeliveryRegionWeightDao.createTable(db, ifNotExists);
        DeliveryRulesDao.createTable(db, ifNotExists);
        DeliveryScheduleDao.createTable(db, ifNotExists);
        DiscountCardTierDao.createTable(db, ifNotExists);
        EnrolledTempDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        EventPhotoDao.createTable(db, ifNotExists);
        FarmerDao.createTable(db, ifNotExists);
        FarmerMapPhotoDao.createTable(db, ifNotExists);
        FarmerPhotoDao.createTable(db, ifNotExists);
        FreezeRuleDao.createTable(db, ifNotExists);
        MenuCategoryDao.createTable(db, ifNotExists);
        MenuCategoryParamDao.createTable(db, ifNotExists);
        MenuCategoryParamValueDao.createTable(db, ifNotExists);
        MenuItemDao.createTable(db, ifNotExists);
        MenuItemPortionDao.createTable(db, ifNotExists);
        MenuItemPriceDao.createTable(db, ifNotExists);
        MenuItemVariantDao.createTable(db, ifNotExists);
        MenuPositionModifierLinkDao.createTable(db, ifNotExists);
        MenuPositionParamValueDao.createTable(db, ifNotExists);
        MenuTypeDao.createTable(db, ifNotExists);
        NewsItemDao.createTable(db, ifNotExists);
        NewsItemPhotoDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        NotificationChannelDao.createTable(db, ifNotExists);
        OfferDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        OrderAddressDao.createTable(db, ifNotExists);
        OrderItemDao.createTable(db, ifNotExists);
        OrderTermsDao.createTable(db, ifNotExists);
        OrderTypeDao.createTable(db, ifNotExists);
        PaymentOptionsDao.createTable(db, ifNotExists);
        PriceCategoryDao.createTable(db, ifNotExists);
        PriceCategoryImageDao.createTable(db, ifNotExists);
        PriceProductDao.createTable(db, ifNotExists);
        PriceProductImageDao.createTable(db, ifNotExists);
        PriceProductPropertyDao.createTable(db, ifNotExists);
        PriceProductToCategoryDao.createTable(db, ifNotExists);
        PricePropertyDao.createTable(db, ifNotExists);
        ScheduleCategoryDao.createTable(db, ifNotExists);
        ScheduleEventDao.createTable(db, ifNotExists);
        ScheduleEventCatalogDao.createTable(db, ifNotExists);
        ScheduleEventCatalogImageDao.createTable(db, ifNotExists);
        ScheduleEventParamsDao.createTable(db, ifNotExists);
        ScheduleEventParamsImageDao.createTable(db, ifNotExists);
        ScheduleEventPlacesDao.createTable(db, ifNotExists);
        ScheduleEventTypeDao.createTable(db, ifNotExists);
        ScheduleTypeDao.createTable(db, ifNotExists);
        ShipDao.createTable(db, ifNotExists);
        SuruzBranchDao.createTable(db, ifNotExists);
        SuruzCourseDao.createTable(db, ifNotExists);
        SuruzEventDao.createTable(db, ifNotExists);
        SuruzEventGroupDao.createTable(db, ifNotExists);
        SuruzEventSubgroupDao.createTable(db, ifNotExists);
        SuruzEventTeacherDao.createTable(db, ifNotExists);
        SuruzFacultyDao.createTable(db, ifNotExists);
        SuruzGroupDao.createTable(db, ifNotExists);
        SuruzLessonTimesDao.createTable(db, ifNotExists);
        SuruzSemesterDao.createTable(db, ifNotExists);
        SuruzSpecializationDao.createTable(db, ifNotExists);
        SuruzStudyFormDao.createTable(db, ifNotExists);
        SuruzStudyTypeDao.createTable(db, ifNotExists);
        SuruzSubGroupDao.createTable(db, ifNotExists);
        SuruzTeacherDao.createTable(db, ifNotExists);
        TeamMemberDao.createTable(db, ifNotExists);
        TransportCompanyDao.createTable(db, ifNotExists);
        VersionsDao.createTable(db, ifNotExists);
        VideoDao.createTable(db, ifNotExists);
        WorkScheduleDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same tables that createAllTables creates, in the same order. With ifExists
        // true, a table that was never created is skipped instead of raising an error, which
        // DevOpenHelper depends on before it recreates everything.
        ComplimentaryPositionDao.dropTable(db, ifExists);
        AddressDao.dropTable(db, ifExists);
        AlbumDao.dropTable(db, ifExists);
        AlbumPhotoDao.dropTable(db, ifExists);
        AppointmentDao.dropTable(db, ifExists);
        CardUploadDao.dropTable(db, ifExists);
        CardUploadImageDao.dropTable(db, ifExists);
        CardUploadParamsDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        CorrespondentDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        DeliveryPolygonDao.dropTable(db, ifExists);
        DeliveryPricesDao.dropTable(db, ifExists);
        DeliveryPriceTimedDao.dropTable(db, ifExists);
        DeliveryRegionDao.dropTable(db, ifExists);
        DeliveryRegionWeightDao.dropTable(db, ifExists);
        DeliveryRulesDao.dropTable(db, ifExists);
        DeliveryScheduleDao.dropTable(db, ifExists);
        DiscountCardTierDao.dropTable(db, ifExists);
        EnrolledTempDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        EventPhotoDao.dropTable(db, ifExists);
        FarmerDao.dropTable(db, ifExists);
        FarmerMapPhotoDao.dropTable(db, ifExists);
        FarmerPhotoDao.dropTable(db, ifExists);
        FreezeRuleDao.dropTable(db, ifExists);
        MenuCategoryDao.dropTable(db, ifExists);
        MenuCategoryParamDao.dropTable(db, ifExists);
        MenuCategoryParamValueDao.dropTable(db, ifExists);
        MenuItemDao.dropTable(db, ifExists);
        MenuItemPortionDao.dropTable(db, ifExists);
        MenuItemPriceDao.dropTable(db, ifExists);
        MenuItemVariantDao.dropTable(db, ifExists);
        MenuPositionModifierLinkDao.dropTable(db, ifExists);
        MenuPositionParamValueDao.dropTable(db, ifExists);
        MenuTypeDao.dropTable(db, ifExists);
        NewsItemDao.dropTable(db, ifExists);
        NewsItemPhotoDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        NotificationChannelDao.dropTable(db, ifExists);
        OfferDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        OrderAddressDao.dropTable(db, ifExists);
        OrderItemDao.dropTable(db, ifExists);
        OrderTermsDao.dropTable(db, ifExists);
        OrderTypeDao.dropTable(db, ifExists);
        PaymentOptionsDao.dropTable(db, ifExists);
        PriceCategoryDao.dropTable(db, ifExists);
        PriceCategoryImageDao.dropTable(db, ifExists);
        PriceProductDao.dropTable(db, ifExists);
        PriceProductImageDao.dropTable(db, ifExists);
        PriceProductPropertyDao.dropTable(db, ifExists);
        PriceProductToCategoryDao.dropTable(db, ifExists);
        PricePropertyDao.dropTable(db, ifExists);
        ScheduleCategoryDao.dropTable(db, ifExists);
        ScheduleEventDao.dropTable(db, ifExists);
        ScheduleEventCatalogDao.dropTable(db, ifExists);
        ScheduleEventCatalogImageDao.dropTable(db, ifExists);
        ScheduleEventParamsDao.dropTable(db, ifExists);
        ScheduleEventParamsImageDao.dropTable(db, ifExists);
        ScheduleEventPlacesDao.dropTable(db, ifExists);
        ScheduleEventTypeDao.dropTable(db, ifExists);
        ScheduleTypeDao.dropTable(db, ifExists);
        ShipDao.dropTable(db, ifExists);
        SuruzBranchDao.dropTable(db, ifExists);
        SuruzCourseDao.dropTable(db, ifExists);
        SuruzEventDao.dropTable(db, ifExists);
        SuruzEventGroupDao.dropTable(db, ifExists);
        SuruzEventSubgroupDao.dropTable(db, ifExists);
        SuruzEventTeacherDao.dropTable(db, ifExists);
        SuruzFacultyDao.dropTable(db, ifExists);
        SuruzGroupDao.dropTable(db, ifExists);
        SuruzLessonTimesDao.dropTable(db, ifExists);
        SuruzSemesterDao.dropTable(db, ifExists);
        SuruzSpecializationDao.dropTable(db, ifExists);
        SuruzStudyFormDao.dropTable(db, ifExists);
        SuruzStudyTypeDao.dropTable(db, ifExists);
        SuruzSubGroupDao.dropTable(db, ifExists);
        SuruzTeacherDao.dropTable(db, ifExists);
        TeamMemberDao.dropTable(db, ifExists);
        TransportCompanyDao.dropTable(db, ifExists);
        VersionsDao.dropTable(db, ifExists);
        VideoDao.dropTable(db, ifExists);
        WorkScheduleDao.dropTable(db, ifExists);
    }
    
    /**
     * Supplies the version and the creation step. Because it is abstract, it is used through a
     * subclass such as DevOpenHelper, which adds the upgrade step. The Android open helper calls
     * onCreate only when the database file has no stored version yet, and runs it inside its own
     * transaction.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version is fixed here rather than taken from the caller, so every helper stays
            // in step with the DAOs registered in this class.
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Works like the two-argument form but takes a cursor factory, which the underlying SQLite
         * open helper uses when it builds cursors; null selects the default factory.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Logged at info level under the tag greenDAO, with the version number, so table
            // creation is visible in logcat.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because a freshly created file has no tables. If a table
            // existed anyway, its CREATE TABLE would fail and stop creation rather than silently
            // keep an old layout.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Both constructors only forward to OpenHelper, so the version and the onCreate behaviour
         * are inherited unchanged; only onUpgrade differs.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs when the stored version is lower than SCHEMA_VERSION. For example, a file at
            // 358 opened by this code logs an upgrade from 358 to 360.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true because an older file may lack tables added in later versions.
            // Without it, the first missing table would raise an error and the upgrade would stop
            // part way.
            dropAllTables(db, true);
            // Rebuilds the current layout through the inherited onCreate, which passes ifNotExists
            // false. That works only because every table was dropped just before. The result is an
            // empty database at the new version, with all earlier rows gone.
            onCreate(db);
        }
    }

    /**
     * For callers holding a raw SQLiteDatabase: it wraps the database in greenDAO's
     * StandardDatabase adapter and hands off to the Database constructor, so both paths register
     * the same DAOs.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the version, and starts the empty daoConfigMap that the
        // registrations below fill.
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for the class, holding its table name and
        // properties, and stores it in daoConfigMap keyed by that class. A DAO left out here has
        // no entry in the map handed to sessions, even if its table exists.
        registerDaoClass(ComplimentaryPositionDao.class);
        registerDaoClass(AddressDao.class);
        registerDaoClass(AlbumDao.class);
        registerDaoClass(AlbumPhotoDao.class);
        registerDaoClass(AppointmentDao.class);
        registerDaoClass(CardUploadDao.class);
        registerDaoClass(CardUploadImageDao.class);
        registerDaoClass(CardUploadParamsDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(CorrespondentDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(DeliveryPolygonDao.class);
        registerDaoClass(DeliveryPricesDao.class);
        registerDaoClass(DeliveryPriceTimedDao.class);
        registerDaoClass(DeliveryRegionDao.class);
        registerDaoClass(DeliveryRegionWeightDao.class);
        registerDaoClass(DeliveryRulesDao.class);
        registerDaoClass(DeliveryScheduleDao.class);
        registerDaoClass(DiscountCardTierDao.class);
        registerDaoClass(EnrolledTempDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(EventPhotoDao.class);
        registerDaoClass(FarmerDao.class);
        registerDaoClass(FarmerMapPhotoDao.class);
        registerDaoClass(FarmerPhotoDao.class);
        registerDaoClass(FreezeRuleDao.class);
        registerDaoClass(MenuCategoryDao.class);
        registerDaoClass(MenuCategoryParamDao.class);
        registerDaoClass(MenuCategoryParamValueDao.class);
        registerDaoClass(MenuItemDao.class);
        registerDaoClass(MenuItemPortionDao.class);
        registerDaoClass(MenuItemPriceDao.class);
        registerDaoClass(MenuItemVariantDao.class);
        registerDaoClass(MenuPositionModifierLinkDao.class);
        registerDaoClass(MenuPositionParamValueDao.class);
        registerDaoClass(MenuTypeDao.class);
        registerDaoClass(NewsItemDao.class);
        registerDaoClass(NewsItemPhotoDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(NotificationChannelDao.class);
        registerDaoClass(OfferDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(OrderAddressDao.class);
        registerDaoClass(OrderItemDao.class);
        registerDaoClass(OrderTermsDao.class);
        registerDaoClass(OrderTypeDao.class);
        registerDaoClass(PaymentOptionsDao.class);
        registerDaoClass(PriceCategoryDao.class);
        registerDaoClass(PriceCategoryImageDao.class);
        registerDaoClass(PriceProductDao.class);
        registerDaoClass(PriceProductImageDao.class);
        registerDaoClass(PriceProductPropertyDao.class);
        registerDaoClass(PriceProductToCategoryDao.class);
        registerDaoClass(PricePropertyDao.class);
        registerDaoClass(ScheduleCategoryDao.class);
        registerDaoClass(ScheduleEventDao.class);
        registerDaoClass(ScheduleEventCatalogDao.class);
        registerDaoClass(ScheduleEventCatalogImageDao.class);
        registerDaoClass(ScheduleEventParamsDao.class);
        registerDaoClass(ScheduleEventParamsImageDao.class);
        registerDaoClass(ScheduleEventPlacesDao.class);
        registerDaoClass(ScheduleEventTypeDao.class);
        registerDaoClass(ScheduleTypeDao.class);
        registerDaoClass(ShipDao.class);
        registerDaoClass(SuruzBranchDao.class);
        registerDaoClass(SuruzCourseDao.class);
        registerDaoClass(SuruzEventDao.class);
        registerDaoClass(SuruzEventGroupDao.class);
        registerDaoClass(SuruzEventSubgroupDao.class);
        registerDaoClass(SuruzEventTeacherDao.class);
        registerDaoClass(SuruzFacultyDao.class);
        registerDaoClass(SuruzGroupDao.class);
        registerDaoClass(SuruzLessonTimesDao.class);
        registerDaoClass(SuruzSemesterDao.class);
        registerDaoClass(SuruzSpecializationDao.class);
        registerDaoClass(SuruzStudyFormDao.class);
        registerDaoClass(SuruzStudyTypeDao.class);
        registerDaoClass(SuruzSubGroupDao.class);
        registerDaoClass(SuruzTeacherDao.class);
        registerDaoClass(TeamMemberDao.class);
        registerDaoClass(TransportCompanyDao.class);
        registerDaoClass(VersionsDao.class);
        registerDaoClass(VideoDao.class);
        registerDaoClass(WorkScheduleDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps an identity cache for each session, so loading the same key twice
        // through one session yields the same object. The session shares this master's db and
        // config map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope; for example, IdentityScopeType.None returns a
        // fresh object on every load instead of cached instances.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /** Creates daoSession for Development and Debugging purposes. */
    public static DaoSession newDevSession(Context context, String dbName) {
        // Uses DevOpenHelper, so any later raise of the schema version wipes this database's rows
        // when it is opened.
        DatabaseOpenHelper helper = new DevOpenHelper(context, dbName);
        // Opening for writing is the step that runs onCreate on a new file, or onUpgrade on an
        // older one, before the master is built.
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // Returns a session with the default Session identity scope.
        return daoMaster.newSession();
    }
}
